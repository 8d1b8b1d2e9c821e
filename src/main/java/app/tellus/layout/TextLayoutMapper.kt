/*
 * Measures one child with room for padding on both sides, then reports a layout whose horizontal
 * size is the child's x less twice that padding, placing the child offset by the padding.
 */
package app.tellus.layout

import N.y0

import h9.t_2

import z0.D_2
import z0.G_2

@Suppress("VisibleForTests")
object TextLayoutMapper : Function3<G_2, D_2, V0.a_2, Any?> {
    override fun invoke(scope: G_2, measurable: D_2, constraints: V0.a_2): Any? {
        val constraintsValue = constraints.a
        val padding = scope.f0(c_2.a)
        val horizontalPadding = padding * 2

        // Measure without the padding on both sides, then lay out inset by it
        val placeable = measurable.n(k9.f.F(horizontalPadding, 0, constraintsValue))

        val vertical = placeable.y
        // With padding 8 and a placeable x of 100, the reported horizontal size is 100 - 16 = 84.
        val horizontal = placeable.x - horizontalPadding

        val placement = y0(
            placeable,
            padding,
            1
        )
        val layout = scope.V(horizontal, vertical, t_2.x, placement)

        return layout
    }
}
