/*
 * Draws the minimum magnitude setting: a label with the current threshold above a slider from 1 to
 * 10. Spacing comes from LocalThemeColors and the value is read from the shared filter state.
 * Slider moves are written back through FilterOptionLambda id 5, whose else branch stores the
 * rounded magnitude.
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
import app.format.roundTo
import app.theme.DesignSpacing
import com.zaltelor.salvatore.tellus.R
import com.zaltelor.salvatore.core.model.MapPreference
import app.theme.LocalThemeColors

/** Animated content with the minimum magnitude label and slider. */
class MagnitudeSliderContent(
    private val filterState: MutableState<MapPreference>
) : (Any?, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        p2.startReplaceGroup(-105186886)
        val spacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        // Outer padding uses contentPadding horizontally and the small step vertically, both taken
        // as dp.
        val horizontalPadding = spacing.contentPadding
        p2.startReplaceGroup(-105186886)
        val verticalSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val verticalPadding = verticalSpacing.small

        // The column; its children are composed with the column's composer.
        val columnModifier = Modifier.padding(horizontal = horizontalPadding.dp, vertical = verticalPadding.dp)
        val column: @Composable () -> Unit = { Column(columnModifier, Arrangement.Top, Alignment.Start) {

        val title = localizedString(R.string.settings_magnitude_threshold, p2)
        // The label reads the threshold from state on each composition and puts "> " before it.
        val valueText = "> " + filterState.value.minMagnitude.roundTo(1)
        SettingsItem(title, valueText, Color.Unspecified)
        p2.startReplaceGroup(-105186886)
        val sliderSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.screenPadding.dp)
        val sliderValue = filterState.value.minMagnitude.toFloat().roundTo(1)
        // The slider bounds stay fixed at 1.0 to 10.0 whatever value is stored.
        val range = 1.0f..10.0f
        p2.startReplaceGroup(1946509440)
        val invalid = p2.changed(filterState)
        var onValueChange = p2.rememberedValue()
        // The slider callback is rebuilt only when filterState is a different object or nothing is
        // remembered yet; otherwise the same FilterOptionLambda is reused for every move.
        if (invalid || onValueChange === Composer.Empty) {
            onValueChange = FilterOptionLambda(filterState, 5)
            p2.updateRememberedValue(onValueChange)
        }
        p2.endReplaceGroup()
        // Each drag hands the new float to that callback, which stores it as minMagnitude in the
        // shared state.
        Slider(sliderValue, onValueChange as (Float) -> Unit, sliderModifier, valueRange = range)
        } }
        @Suppress("UNCHECKED_CAST")
        (column as (Composer, Int) -> Unit).invoke(p2, 0)
    }
}
