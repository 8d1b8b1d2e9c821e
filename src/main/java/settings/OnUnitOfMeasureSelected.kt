/*
 * A settings event that carries the unit of measure the user picked.
 */
package settings

import com.zaltelor.salvatore.core.model.UserPreferenceModel

data class OnUnitOfMeasureSelected(
    val value: UserPreferenceModel.UnitOfMeasure
) : SettingsEvent()
