/*
 * Composes the maximum distance setting as a column holding a SettingsItem with the current limit
 * and a Slider that edits it. The slider reads distanceState, a MutableIntState shared with the
 * caller. It hands each drag step to DistanceSliderChange and calls MaxDistanceReleased once the
 * drag finishes. Padding for the column and slider comes from the spacing local of
 * LocalThemeColors.
 */
package app.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.SettingsItem
import app.dashboard.MaxDistanceReleased
import app.format.roundTo
import app.format.toMetric
import app.format.toMetricWhole
import app.onboarding.stringResource
import app.threading.DistanceSliderChange
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.theme.LocalThemeColors

class MaxDistanceSlider(
    private val preferences: UserPreferenceModel,
    private val settingsState: NotificationViewModel,
    private val distanceState: MutableIntState,
) : Function3<Any, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        composer.startReplaceGroup(-105186886)
        val spacingLocal = LocalThemeColors.spacing
        val outerSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val itemPadding = outerSpacing.itemPadding
        composer.startReplaceGroup(-105186886)
        val innerSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val space16 = innerSpacing.space16
        val columnModifier = Modifier.padding(horizontal = itemPadding.dp, vertical = space16.dp)

        // The column; its children are composed with the column's composer.
        val column: @Composable () -> Unit = { Column(columnModifier) { val composer = currentComposer

        // The fixed bounds pass through toMetric for the chosen unit and become the slider's
        // valueRange, so the range follows the unit setting.
        val distance = minDistance.toMetric(preferences.unitOfMeasure)
        val distance2 = maxDistance.toMetric(preferences.unitOfMeasure)
        val title = stringResource(2131820906, composer)
        // Reading intValue here subscribes this composition to distanceState, so any write to it
        // recomposes the label.
        val valueText = "< ${distanceState.intValue.toMetricWhole(preferences.unitOfMeasure)}"
        val colorValue = Color.Unspecified
        SettingsItem(title, valueText, colorValue)
        composer.startReplaceGroup(-105186886)
        val sliderSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.screenPadding.dp)
        val currentDistance = distanceState.intValue
        val unitOfMeasure = preferences.unitOfMeasure
        // The stored distance is in kilometres; shown in miles for non-metric units
        val f =
            if (unitOfMeasure != UserPreferenceModel.UnitOfMeasure.metric) {
                (currentDistance / 1.60934).toInt()
            } else {
                currentDistance
            }
        val roundFloatTo = f.toFloat().roundTo(1)
        val valueRange = distance..distance2
        composer.startReplaceGroup(-1328810244)
        // MaxDistanceReleased is rebuilt only when settingsState changes instance. distanceState
        // is captured when it is built and is not a key.
        val settingsChanged = composer.changedInstance(settingsState)
        var dashboardActionCallback = composer.rememberedValue()
        if (settingsChanged || dashboardActionCallback == Composer.Empty) {
            dashboardActionCallback = MaxDistanceReleased(settingsState, distanceState)
            composer.updateRememberedValue(dashboardActionCallback)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1328824225)
        // DistanceSliderChange is keyed on preferences alone, so only a new preferences object
        // yields a new handler.
        val preferencesChanged = composer.changedInstance(preferences)
        var lambdaDispatcher = composer.rememberedValue()
        if (preferencesChanged || lambdaDispatcher == Composer.Empty) {
            lambdaDispatcher = DistanceSliderChange(preferences, distanceState)
            composer.updateRememberedValue(lambdaDispatcher)
        }
        composer.endReplaceGroup()
        // onValueChange fires on each drag step and onValueChangeFinished once on release. The
        // casts require the remembered objects to be Function1<Float, Unit> and Function0<Unit>.
        Slider(
            value = roundFloatTo,
            onValueChange = lambdaDispatcher as Function1<Float, Unit>,
            modifier = sliderModifier,
            valueRange = valueRange,
            onValueChangeFinished = dashboardActionCallback as Function0<Unit>,
        )
        } }
        // At runtime a @Composable () -> Unit is called with a composer and a change mask. Passing
        // 0 marks nothing as known-unchanged, so the column body runs in full.
        @Suppress("UNCHECKED_CAST")
        (column as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    companion object {
        /**
         * Slider bounds before toMetric converts them for the current unit.
         */
        private const val minDistance = 50.0f
        private const val maxDistance = 2000.0f
    }
}
