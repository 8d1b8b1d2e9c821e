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
import app.format.convertDistance
import app.format.formatDistanceWhole
import app.handlers.PreferenceUpdateLambda
import app.labels.KeyValueRow
import app.theme.DesignSpacing
import com.zaltelor.salvatore.R
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.theme.LocalThemeColors

/** Animated content with the maximum search radius label and slider. */
class RadiusSliderContent(
    private val userPreferences: UserPreferenceModel,
    private val radiusState: MutableState<MapPreference>
) : (Any?, Composer, Int) -> Unit {
    /**
     * Draws a Column holding the maximum search radius label and its slider.
     */
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        // The slider bounds are 20 and 1000 converted into the user's unit, so the range follows
        // the unit setting.
        val minRadius = convertDistance(20.0f, userPreferences.unitOfMeasure)
        val maxRadius = convertDistance(1000.0f, userPreferences.unitOfMeasure)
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
        // An existing node is reused, and a new one is created only while inserting. Every
        // startReusableNode must be matched by the endNode at the end.
        p2.startReusableNode()
        if (p2.inserting) {
            p2.createNode(factory)
        } else {
            p2.useNode()
        }
        Updater<ComposeUiNode>(p2).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(p2).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The composite key hash is applied only on insertion or when it differs from the
        // remembered one, which avoids redundant node updates.
        if (p2.inserting || p2.rememberedValue() != compositeKeyHash) {
            p2.updateRememberedValue(compositeKeyHash)
            p2.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(p2).set(modifier, ComposeUiNode.SetModifier)

        val title = localizedString(R.string.settings_max_search_radius, p2)
        // The stored radius stays in maxRadiusKm. Only the text and the slider value are
        // converted, and the "< " prefix marks an upper bound.
        val valueText = "< " + formatDistanceWhole(radiusState.value.maxRadiusKm, userPreferences.unitOfMeasure)
        KeyValueRow(title, null, valueText, null, Color.g, false, null, p2, 100663296, 3830)
        p2.startReplaceGroup(-105186886)
        val sliderSpacing = p2.consume(LocalThemeColors.spacing) as DesignSpacing
        p2.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.sliderHorizontal)
        val sliderValue = convertDistance(radiusState.value.maxRadiusKm.toFloat(), userPreferences.unitOfMeasure)
        val range = minRadius..maxRadius
        p2.startReplaceGroup(1946450510)
        // The handler is rebuilt when userPreferences changes by instance or when radiusState
        // changes.
        val invalid = p2.changedInstance(userPreferences) or p2.changed(radiusState)
        var onValueChange = p2.rememberedValue()
        if (invalid || onValueChange === Composer.Empty) {
            onValueChange = PreferenceUpdateLambda(userPreferences, 6, radiusState)
            p2.updateRememberedValue(onValueChange)
        }
        p2.endReplaceGroup()
        ValueSlider(sliderModifier, sliderValue, range, null, onValueChange as (Float) -> Unit, p2, 0, 24)
        // This closes the node opened by startReusableNode above.
        p2.endNode()
    }
}
