package app.onboarding

import kotlinx.serialization.Serializable

/**
 * The onboarding route's `onBoardingBundle` argument, as JSON: the pages to show, whether the user
 * may swipe between them, and the page to open on.
 */
@Serializable
data class OnBoardingPayload(
    val items: List<OnBoardingDataItem>,
    val enabled: Boolean = true,
    val selectedIndex: Int = 0
)
