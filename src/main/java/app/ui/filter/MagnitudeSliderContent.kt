package app.ui.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import app.compose.localizedString
import app.controls.ValueSlider
import app.format.roundTo
import app.format.roundedFloat
import app.labels.KeyValueRow
import app.theme.DesignSpacing
import com.zaltelor.salvatore.R
import com.zaltelor.salvatore.core.model.MapPreference
import app.theme.LocalThemeColors

/** Animated content with the minimum magnitude label and slider. */
class MagnitudeSliderContent(
    private val filterState: MutableState<MapPreference>
) : (Any?, Composer, Int) -> Unit {
    /**
     * Draws a Column holding the minimum magnitude label and a slider over 1 to 10.
     */
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        p2.startReplaceGroup(-105186886)
        val spacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val horizontalPadding = spacing.contentHorizontal
        p2.startReplaceGroup(-105186886)
        val verticalSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val verticalPadding = verticalSpacing.contentVertical

        // Column layout node emitted inline
        val columnModifier = Modifier.padding(horizontal = horizontalPadding, vertical = verticalPadding)
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, p2, 0)
        val compositeKeyHash = p2.compoundKeyHash
        val localMap = p2.currentCompositionLocalMap
        val modifier = materializeModifier(p2, columnModifier)
        val factory = ComposeUiNode.Constructor
        // An existing node is reused, and a new one is created only while inserting. The endNode
        // at the end must close it.
        p2.startReusableNode()
        if (p2.inserting) {
            p2.createNode(factory)
        } else {
            p2.useNode()
        }
        Updater<ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p2).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The compound key hash is written to the node only on insertion or after it changes.
        if (p2.inserting || p2.rememberedValue() != compositeKeyHash) {
            p2.updateRememberedValue(compositeKeyHash)
            p2.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(p2).set(modifier, ComposeUiNode.SetModifier)

        val title = localizedString(R.string.settings_magnitude_threshold, p2)
        // The "> " prefix marks the value as a lower bound, and the value is shown with one
        // decimal place.
        val valueText = "> " + roundTo(filterState.value.minMagnitude, 1)
        KeyValueRow(title, null, valueText, null, Color.g, false, null, p2, 100663296, 3830)
        p2.startReplaceGroup(-105186886)
        val sliderSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.sliderHorizontal)
        // The slider value is rounded to one decimal place, matching what FilterOptionLambda id 5
        // writes back.
        val sliderValue = roundedFloat(1, filterState.value.minMagnitude.toFloat())
        // Unlike the radius range, these magnitude bounds are fixed and do not depend on the unit
        // setting.
        val range = 1.0f..10.0f
        p2.startReplaceGroup(1946509440)
        // Only filterState decides whether the remembered handler is recreated.
        val invalid = p2.changed(filterState)
        var onValueChange = p2.rememberedValue()
        if (invalid || onValueChange === Composer.Empty) {
            onValueChange = FilterOptionLambda(filterState, 5)
            p2.updateRememberedValue(onValueChange)
        }
        p2.endReplaceGroup()
        ValueSlider(sliderModifier, sliderValue, range, null, onValueChange as (Float) -> Unit, p2, 0, 24)
        p2.endNode()
    }
}
