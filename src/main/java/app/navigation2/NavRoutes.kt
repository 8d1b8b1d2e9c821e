/*
 * Holds the onboarding route, built from the onboarding group's path, with no deep links.
 */
package app.navigation2

import androidx.navigation.NavDeepLink

object NavRoutes {
    val onBoarding = NavRoute(OnboardingRouteGroup.onboarding.path)

    val onBoardingDeepLinks: List<NavDeepLink> = emptyList()
}
