package app.threading

import androidx.compose.runtime.MutableState
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * The map filter's radius slider drag: stores the shown value in [mapPreference] as km. (Moved
 * from LambdaDispatcher kind 6.)
 */
class RadiusSliderChange(
    private val userPreference: UserPreferenceModel,
    private val mapPreference: MutableState<MapPreference>,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val shouldConvertToKm = (userPreference.unitOfMeasure == UserPreferenceModel.UnitOfMeasure.metric)
        // Non-metric values are converted from miles to kilometres.
        val maxRadiusKm = if (shouldConvertToKm) value.toInt() else (value * 1.60934).toInt()
        mapPreference.value = mapPreference.value.copy(maxRadiusKm = maxRadiusKm)
    }
}
