package app.onboarding

import androidx.compose.foundation.pager.PagerState

// Moves the pager to the following page
suspend fun OnBoardingAutoAdvance(state: PagerState, ) {
    // Jumps without animation to the next page, e.g. 2 to 3.
    val currentPage: Int = state.currentPage + 1
    state.scrollToPage(currentPage)
}
