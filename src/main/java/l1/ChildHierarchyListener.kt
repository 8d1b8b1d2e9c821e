/*
 * Hierarchy-change listener with two behaviours chosen by kind at construction. Kind 0 wraps a
 * CoordinatorLayout and forwards add and remove events to the layout's N listener when one is set,
 * calling p(2) first on removal. Kind 1 waits for a SplashScreenView to be added to the activity's
 * decor view and then detaches itself. Kind 1 ignores removals.
 */
package l1

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.window.SplashScreenView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zaltelor.salvatore.tellus.MainActivity
import t2.x_2
import app.window.b_2

class ChildHierarchyListener private constructor(
    val kind: Int,
    val delegate: KeyEvent.Callback,
) :
    ViewGroup.OnHierarchyChangeListener {
    constructor(coordinator: CoordinatorLayout) : this(0, delegate = coordinator)

    constructor(
        watcher: b_2, activity: MainActivity
    ) : this(1, delegate = activity)

    override fun onChildViewAdded(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                delegate as CoordinatorLayout

                // Execute any pre-existing listener first
                delegate.N?.onChildViewAdded(parent, child)
            }
            1 -> {
                delegate as MainActivity
                // Children that are not a SplashScreenView are ignored, and the listener stays
                // attached for later additions.
                if (child !is SplashScreenView) return

                val insets = x_2.e().build()
                val insetsRect = Rect(
                    Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE
                )
                if (insets === child.rootView.computeSystemWindowInsets(insets, insetsRect) && insetsRect.isEmpty) {
                    // The outcome of this check is not used.
                }
                // Remove the listener
                (delegate.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
            }
        }
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        when (kind) {
            0 -> {
                delegate as CoordinatorLayout

                // p(2) runs before any forwarding, whether or not N is set.
                delegate.p(2)

                // Execute any pre-existing listener as well
                delegate.N?.onChildViewRemoved(parent, child)
            }
            1 -> {}
        }
    }

    private fun handleChildIgnored(parent: View?, child: View?) {
    }
}
