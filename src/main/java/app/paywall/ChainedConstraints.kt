/*
 * Constraint block that places an element after item. Its top and bottom link to the parent, its
 * start to item's end, and its end to the parent's end with margin. Its width wraps content but
 * stays within that space.
 */
package app.paywall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ChainedConstraints(
    private val item: ConstrainedLayoutReference,
    private val margin: Dp,
    private val kind: Int,
) : (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope)
    {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(item.end)
        scope.end.linkTo(scope.parent.end, margin)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.preferredWrapContent
    }
}
