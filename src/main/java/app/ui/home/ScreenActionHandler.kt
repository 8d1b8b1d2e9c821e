/*
 * Routes page selection for the main activity. The argument is cast to the screen enum and
 * dispatched by its ordinal. Ordinal 1 sends PageSelected to the HomeViewModel. Ordinal 2 sends
 * NotificationPageSelected when notification permission is held, and otherwise raises the
 * activity's permission-dialog flag. Ordinals 0, 3 and 4 do nothing, and any other ordinal throws.
 */
package app.ui.home

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import app.compose.BaseViewModel
import app.permissions.PermissionChecks
import app.ui.main.HomeViewModel
import app.ui.main.NotificationPageSelected
import app.ui.main.PageSelected
import app.settings.AppScreen as PageId
import com.zaltelor.salvatore.tellus.MainActivity

/**
 * One callable with two roles chosen by kind. Kind 0 filled the home LazyColumn (moved to
 * HomeListContent, which builds without MainActivity) and kind 1 handles page selection. The
 * target is the MainActivity.
 */
class ScreenActionHandler private constructor(
    private val kind: Int,
    private val viewModel: BaseViewModel<*, *, *>,
    private val context: Context,
    private val target: Any
) : (Any?) -> Unit {

    /**
     * This is the only public constructor and it fixes kind to 1, and invoke has only an else
     * branch, so every instance runs the page-selection path.
     */
    constructor(viewModel: HomeViewModel, context: Context, activity: MainActivity) :
        this(1, viewModel, context, activity)

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?) {
        when (kind) {
            else -> {
                // These casts throw if the handler is invoked with null or anything other than a
                // PageId.
                val host = viewModel as HomeViewModel
                val activity = target as MainActivity
                val pageID = p1 as PageId
                // Dispatching on ordinal ties behaviour to declaration order, so reordering PageId
                // constants changes which page triggers which action.
                when (pageID.ordinal) {
                    0 -> return
                    1 -> host.sendEvent(PageSelected)
                    2 -> {
                        if (PermissionChecks.hasNotificationPermission(context)) {
                            host.sendEvent(NotificationPageSelected)
                        } else {
                            // Without permission no event is sent; only the activity's dialog
                            // state flips to true.
                            activity.showNotificationPermissionDialog.value = true
                        }
                    }
                    3 -> return
                    4 -> return
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
