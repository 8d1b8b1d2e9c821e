package app.controls

import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object Toaster {
    /**
     * The settings slider: [value] within [valueRange]; each drag step goes to [onValueChange], the
     * release to [onValueChangeFinished] (the filter and notification sliders draw the same
     * material3 Slider).
     */
    @JvmStatic
    @Composable
    fun progressSlider(
        modifier: Modifier = Modifier,
        value: Float,
        valueRange: ClosedFloatingPointRange<Float>,
        onValueChangeFinished: (() -> Unit)? = null,
        onValueChange: (Float) -> Unit,
    ) = Slider(value, onValueChange, modifier, valueRange = valueRange, onValueChangeFinished = onValueChangeFinished)
}
