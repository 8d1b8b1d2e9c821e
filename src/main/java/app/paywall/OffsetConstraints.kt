/*
 * Constraint block that stretches an element between parent insets. Top and bottom use modifier,
 * start uses alpha and end uses color. The width fills the space between the start and end links.
 */
package app.paywall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class OffsetConstraints(
    private val modifier: Dp,
    private val alpha: Dp,
    private val color: Dp,
) : (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope)
    {
        scope.top.linkTo(scope.parent.top, modifier)
        scope.start.linkTo(scope.parent.start, alpha)
        scope.end.linkTo(scope.parent.end, color)
        scope.bottom.linkTo(scope.parent.bottom, modifier)
        scope.width = Dimension.fillToConstraints
    }
}
