/*
 * Maps each unit of measure to its label's string resource.
 */
package app.units

import app.R
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/** The label shown for each unit of measure. */
object UnitOfMeasureStrings {
    /**
     * The when has no else branch, so a new enum value will not compile until it gets a label
     * here.
     */
    fun labelResId(unitOfMeasure: UserPreferenceModel.UnitOfMeasure): Int = when (unitOfMeasure) {
        UserPreferenceModel.UnitOfMeasure.metric -> R.string.settings_unit_metric
        UserPreferenceModel.UnitOfMeasure.imperial -> R.string.settings_unit_imperial
    }
}
