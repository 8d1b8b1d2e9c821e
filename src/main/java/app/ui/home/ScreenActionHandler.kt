package app.ui.home

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import app.compose.BaseViewModel
import app.permissions.PermissionChecks
import app.ui.about.AboutSection
import app.ui.main.HomeViewModel
import app.ui.main.NotificationPageSelected
import app.ui.main.PageSelected
import app.ui.pages.PageId
import com.zaltelor.salvatore.tellus.MainActivity

/**
 * One callable with two roles chosen by kind. Kind 0 fills the home LazyColumn and kind 1 handles
 * page selection. The target is the PackageManager or the MainActivity to match.
 */
class ScreenActionHandler private constructor(
    private val kind: Int,
    private val viewModel: BaseViewModel<*, *, *>,
    private val context: Context,
    private val target: Any
) : (p1: Any?) -> Unit {

    constructor(viewModel: HomeViewModel, context: Context, activity: MainActivity) :
        this(1, viewModel, context, activity)

    constructor(viewModel: MainViewModel, packageManager: PackageManager, context: Context) :
        this(0, viewModel, context, packageManager)

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val mainViewModel = viewModel as MainViewModel
                val packageManager = target as PackageManager
                // For kind 0 the argument must be a LazyListScope, or the cast throws
                // ClassCastException.
                val scope = p1 as LazyListScope
                // Each row group follows its own sticky header, so the header stays pinned while
                // that group scrolls.
                scope.stickyHeader { StickyHeaderContent.titleHeader.Content() }
                scope.item { ContentSections(mainViewModel, 4).Items() }
                scope.stickyHeader { StickyHeaderContent.subtitleHeader.Content() }
                scope.item { ContentSections(mainViewModel, 7).Items() }
                scope.item { AboutSection(packageManager, context) }
            }
            else -> {
                val host = viewModel as HomeViewModel
                val activity = target as MainActivity
                val pageID = p1 as PageId
                // Dispatch goes by ordinal, so reordering the PageId entries changes which page
                // sends which event.
                when (pageID.ordinal) {
                    0 -> return
                    1 -> host.sendEvent(PageSelected)
                    2 -> {
                        // Without notification permission, the dialog flag is raised instead of
                        // selecting the notification page.
                        if (PermissionChecks.hasNotificationPermission(context)) {
                            host.sendEvent(NotificationPageSelected)
                        } else {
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
