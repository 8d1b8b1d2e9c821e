/*
 * Hooks a LocationRequestHandler subclass into the activity's window. setupWindow applies the
 * theme and watches the decor view's child changes. bindHost stores the keep condition and
 * installs a fresh pre-draw listener on the content view.
 */
package app.window

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.zaltelor.salvatore.tellus.MainActivity
import conditions.IndexedCallback
import l1.ChildHierarchyListener
import windowsetup.LocationRequestHandler

class ContentViewWatcher(activity: MainActivity) : LocationRequestHandler(activity) {

  val hierarchyListener = ChildHierarchyListener(this, activity)

  var preDrawListener: AdsPreDrawListener? = null

  override fun setupWindow() {
    val activity = this.activity as MainActivity

    applyTheme(activity.theme, TypedValue())
    (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(hierarchyListener)
  }

  override fun bindHost(host: IndexedCallback) {
    this.keepCondition = host

    val contentView = (activity as MainActivity).findViewById<View>(android.R.id.content)
    val viewTreeObserver = contentView.viewTreeObserver

    // The listener from an earlier bindHost call is removed first, so repeated binds leave one
    // listener. Removal is skipped when the observer is no longer alive, because a dead
    // ViewTreeObserver throws when used.
    preDrawListener?.let {
      if (viewTreeObserver.isAlive) {
        viewTreeObserver.removeOnPreDrawListener(it)
      }
    }

    val preDrawListener = AdsPreDrawListener(this, contentView, 1)

    this.preDrawListener = preDrawListener

    viewTreeObserver.addOnPreDrawListener(preDrawListener)
  }
}
