/*
 * Adds the home list's rows to a LazyListScope in a fixed order: a sticky title header, the
 * section items built with 4, a sticky subtitle header, the items built with 7, and last the about
 * section.
 */
package app.ui.home

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import app.ui.about.AboutSection

/**
 * Fills the home LazyColumn (kind 0 of ScreenActionHandler, moved here: ScreenActionHandler's
 * other kind needs MainActivity).
 */
class HomeListContent(
    private val viewModel: MainViewModel,
    private val packageManager: PackageManager,
    private val context: Context
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(p1: LazyListScope) {
        val mainViewModel = viewModel
        val scope = p1
        // Each sticky header stays pinned at the top until the next sticky header pushes it off,
        // so the subtitle takes over from the title.
        scope.stickyHeader { StickyHeaderContent.titleHeader.Content() }
        scope.item { ContentSections(mainViewModel, 4).Items() }
        scope.stickyHeader { StickyHeaderContent.subtitleHeader.Content() }
        scope.item { ContentSections(mainViewModel, 7).Items() }
        scope.item { AboutSection(packageManager, context) }
    }
}
