/*
 * Sheet state that wraps the user preferences whose unit of measure is shown as selected.
 */
package settings

import com.zaltelor.salvatore.core.model.UserPreferenceModel

data class UnitOfMeasureSelector(val userPreferenceModel: UserPreferenceModel) : SettingsUiState()
