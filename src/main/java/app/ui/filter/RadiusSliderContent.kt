/*
 * Draws the maximum search radius setting: a label with the current limit above a slider. The
 * stored radius and both slider bounds, 20 and 1000, go through toMetric with the user's unit of
 * measure, so the value and the range share one scale. Slider moves are handed to
 * RadiusSliderChange, which receives the same preferences and state.
 */
package app.ui.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.SettingsItem
import app.onboarding.stringResource as localizedString
import app.format.toMetric
import app.format.toMetricWhole
import app.threading.RadiusSliderChange
import app.theme.DesignSpacing
import com.zaltelor.salvatore.tellus.R
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.theme.LocalThemeColors

/** Animated content with the maximum search radius label and slider. */
class RadiusSliderContent(
    private val userPreferences: UserPreferenceModel,
    private val radiusState: MutableState<MapPreference>
) : (Any?, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        // The bounds are recomputed on each composition, so a change of unitOfMeasure moves them
        // together with the value.
        val minRadius = 20.0f.toMetric(userPreferences.unitOfMeasure)
        val maxRadius = 1000.0f.toMetric(userPreferences.unitOfMeasure)
        p2.startReplaceGroup(-105186886)
        val spacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val horizontalPadding = spacing.contentPadding
        p2.startReplaceGroup(-105186886)
        val verticalSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val verticalPadding = verticalSpacing.small

        // The column; its children are composed with the column's composer.
        val columnModifier = Modifier.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
        val column: @Composable () -> Unit = { Column(columnModifier, Arrangement.Top, Alignment.Start) {

        val title = localizedString(R.string.settings_max_search_radius, p2)
        // The label uses toMetricWhole, while the slider below uses toMetric on a float, so the
        // text and the thumb are each derived from maxRadiusKm separately.
        val valueText = "< " + radiusState.value.maxRadiusKm.toMetricWhole(userPreferences.unitOfMeasure)
        SettingsItem(title, valueText, Color.Unspecified)
        p2.startReplaceGroup(-105186886)
        val sliderSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.screenPadding.dp)
        val sliderValue = radiusState.value.maxRadiusKm.toFloat().toMetric(userPreferences.unitOfMeasure)
        val range = minRadius..maxRadius
        p2.startReplaceGroup(1946450510)
        // Using or rather than || makes both checks run every time, so each keeps its own
        // remembered slot in order. changedInstance compares userPreferences by identity. A new
        // RadiusSliderChange is built when either input is a different object or nothing is
        // remembered yet.
        val invalid = p2.changedInstance(userPreferences) or p2.changed(radiusState)
        var onValueChange = p2.rememberedValue()
        if (invalid || onValueChange === Composer.Empty) {
            onValueChange = RadiusSliderChange(userPreferences, radiusState)
            p2.updateRememberedValue(onValueChange)
        }
        p2.endReplaceGroup()
        // Each drag passes the new float to the remembered callback, and RadiusSliderChange is
        // what stores the radius.
        Slider(sliderValue, onValueChange as (Float) -> Unit, sliderModifier, valueRange = range)
        // This closes the column opened above.
        } }
        @Suppress("UNCHECKED_CAST")
        (column as (Composer, Int) -> Unit).invoke(p2, 0)
    }
}
