package app.navigation

import androidx.compose.foundation.layout.SizeKt
import animation.AnimatedVisibilityScope
import layout.Arrangements
import layout.RowPolicies
import material.ProgressIndicators
import node.NodeCallbacks
import nodehash.CompositeKeyHashes
import runtime.ComposeHelpers
import runtime.Composer
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import ui.Alignments
import ui.Modifier2
import ui.ModifierMaterializer

object AnimatedVisibilityContent : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    /**
     * Draws a full-width row holding a circular progress indicator in the theme's progress colour
     * and stroke width.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier = SizeKt.fillMaxWidth(Modifier2.EMPTY, 1.0f)
        val verticalAlignment = Alignments.ROW_VERTICAL
        val measurePolicy =
            RowPolicies.rowMeasurePolicy(Arrangements.ROW_HORIZONTAL, verticalAlignment, composer, 54)
        val compoundKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap()
        val materializedModifier = ModifierMaterializer.materialize(composer, modifier)
        val factory = NodeCallbacks.CONSTRUCTOR
        // On first composition the row node is created, later it is reused; this start is closed
        // by the end(true) at the bottom.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeHelpers.updateNode(composer, measurePolicy, NodeCallbacks.SET_MEASURE_POLICY)
        ComposeHelpers.updateNode(composer, localMap, NodeCallbacks.SET_LOCALS)
        val setCompositeKeyHash = NodeCallbacks.SET_COMPOSITE_KEY_HASH
        // The key hash is written only on insert or when it differs from the remembered value.
        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
            CompositeKeyHashes.update(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
        }
        ComposeHelpers.updateNode(composer, materializedModifier, NodeCallbacks.SET_MODIFIER)
        // Each theme read sits in its own replace group that is closed straight after.
        composer.startReplaceGroup(1030502403)
        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
        composer.end(false)
        val color = colors.progressColor
        composer.startReplaceGroup(-105186886)
        val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
        composer.end(false)
        ProgressIndicators.circularIndicator(
            null, color, spacing.progressStrokeWidth, 0L, 0, composer, 0,
            25
        )
        composer.end(true)
    }
}
