package app.paywall

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Pins to the parent's top, start and bottom and ends at the start of another reference.
 */
internal class ParentEdgeConstraints(
    private val anchor: Dp,
    private val half: ConstrainedLayoutReference,
    private val setting: Dp,
    private val kind: Int,
) : (ConstrainScope) -> Unit
{
    // With top and bottom both linked to the parent, the item is centred vertically. The width
    // stretches from the parent start, inset by anchor, to half's start, with a gap of setting.
    override fun invoke(scope: ConstrainScope)
    {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start, anchor)
        val endAnchor = scope.end
        endAnchor.linkTo(half.start, setting)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.width = Dimension.fillToConstraints
    }
}
