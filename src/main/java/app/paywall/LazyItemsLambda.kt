/*
 * Draws one placeholder box per lazy-list item. The box's modifier chain is built from the item
 * scope, then padded by theme spacing, clipped to a rounded shape using the theme corner radius,
 * and wrapped by Modifiers.composed with EffectFactory(3). An accent-colored rectangle background
 * is applied last, and the result is passed to a spacer.
 */
package app.paywall

import app.theme.DesignColors
import app.theme.DesignSpacing
import draw.Clipping
import effects.EffectFactory
import graphics.Shapes
import layout.SpacerLayout
import runtime.Composer
import shape.RoundedShapes
import ui.EmptyModifier
import ui.Modifiers
import app.theme.LocalThemeColors

/** Rounded, clipped placeholder box drawn for each item of a lazy list. */
object LazyItemsLambda : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val itemScope = p1 as androidx.compose.foundation.lazy.a_2
        val composer = p3 as Composer
        val flags = (p4 as Number).toInt()
        // If flags has neither bit 2 nor bit 4 set, bit 4 is added when itemScope changed and bit
        // 2 otherwise. The body is then skipped only when the result masked by 0x83 equals 0x82.
        // For example, flags 0x80 with an unchanged scope becomes 0x82, which skips if the
        // composer is skipping.
        if ((((if ((flags and 6) == 0) flags or (if (composer.changed(itemScope)) 4 else 2) else flags)) and 0x83) == 130 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val sized = androidx.compose.foundation.layout.c_2.e(itemScope.a(EmptyModifier.INSTANCE, 0.85f), 140)
            composer.startReplaceGroup(-105186886)
            val spacingLocal = LocalThemeColors.spacing
            // Spacing is consumed twice: once here for the padding and once below for the corner
            // radius.
            val spacing = composer.consume(spacingLocal) as DesignSpacing
            composer.endGroup(false)
            val padded = androidx.compose.foundation.layout.a_2.f(sized, spacing.padding)
            composer.startReplaceGroup(-105186886)
            val cornerSpacing = composer.consume(spacingLocal) as DesignSpacing
            composer.endGroup(false)
            val clipped = Clipping.clip(padded, RoundedShapes.rounded(cornerSpacing.cornerRadius))
            val withEffect = Modifiers.composed(clipped, EffectFactory(3))
            composer.startReplaceGroup(1030502403)
            val colors = composer.consume(LocalThemeColors.colors) as DesignColors
            composer.endGroup(false)
            // The accent fill is applied last, over the clipped and composed chain, and the
            // resulting spacer has no children.
            SpacerLayout.spacer(androidx.compose.foundation.a_2.a(withEffect, colors.accent, Shapes.RECTANGLE), composer, 0)
        }
        return Unit
    }
}
