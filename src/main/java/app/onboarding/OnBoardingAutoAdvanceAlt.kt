package app.onboarding

import pager.PagerState

// Moves the pager to the following page
suspend fun OnBoardingAutoAdvanceAlt(state: PagerState, ) {
    // Jumps without animation to the next page, e.g. 2 to 3.
    val currentPage: Int = state.currentPage() + 1
    state.scrollToPage(currentPage)
}
