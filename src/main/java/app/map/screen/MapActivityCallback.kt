package app.map.screen

import com.zaltelor.salvatore.tellus.ui.mapactivity.MapActivity

/**
 * A callback of the notification map. Kind 1 (the map's animate callback, run when the screen is
 * done, e.g. by its close button) closes the activity.
 */
class MapActivityCallback(
    private val activity: MapActivity,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
