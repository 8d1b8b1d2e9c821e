/*
 * Receives Android drag events for a view and forwards each one, after converting it with S.g_2,
 * to the root node and the nodes stored in dragTargets. On ACTION_DRAG_STARTED, a traversal is
 * built from the event, the root and a boolean holder and is run over the root. Each stored target
 * then gets the event through K0, and the holder's value becomes the return. ACTION_DROP returns
 * whatever the root's G0 returns. Every other action returns false, so only the start and drop
 * branches can report the event as consumed.
 */
package app.callback

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.platform.`DragAndDropModifierOnDragListener$modifier$1`
import B0.y0
import kotlin.jvm.internal.Ref

class DragAndDropListener : View.OnDragListener, f0.b_2 {
    @JvmField
    val dragRoot: f0.e_2 = f0.e_2()

    @JvmField
    val dragTargets: q.f<f0.e_2> = q.f(0)

    @JvmField
    val modifierListener: `DragAndDropModifierOnDragListener$modifier$1` =
        `DragAndDropModifierOnDragListener$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = S.g_2(event)

        return when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // This holder is passed into the traversal and read only after the target loop has
                // run. It starts false, so if nothing sets it, the view declines the drag and
                // Android sends it no further events for this drag.
                val result = Ref.BooleanRef()
                val dispatchTraversal = f0.d_2(dragEvent, dragRoot, result)
                var modifier = dispatchTraversal(dragRoot)
                if (modifier == y0.ContinueTraversal) {
                    // The root lets the traversal go on, so visit its descendants as well.
                    B0.g_2.v(dragRoot, dispatchTraversal)
                }

                val interestedTargets = dragTargets
                interestedTargets.forEach { dragTarget ->
                    dragTarget.K0(dragEvent)
                }

                result.element
            }

            DragEvent.ACTION_DROP -> {
                dragRoot.G0(dragEvent)
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                // Unlike the start traversal, this one is built from the constant 2 and the event
                // alone, and the same instance is reused for the descendants.
                val onEndedTraversal = F8.h_2(2, dragEvent)
                val result = onEndedTraversal(dragRoot)
                if (result == y0.ContinueTraversal) {
                    // The root lets the traversal go on, so visit its descendants as well.
                    B0.g_2.v(dragRoot, onEndedTraversal)
                }
                false
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                dragRoot.H0(dragEvent)
                // ACTION_DRAG_EXITED and ACTION_DRAG_ENTERED events are not consumed.
                false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                dragRoot.I0(dragEvent)
                false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                dragRoot.J0(dragEvent)
                // ACTION_DRAG_LOCATION events are not consumed.
                false
            }

            else -> false
        }
    }
}
