/*
 * Adds the onboarding route to a navigation graph, with its deep links and an
 * OnBoardingNavComposable as the content.
 */
package app.onboarding

import app.dashboard.DashboardActionCallback
import app.navigation2.NavRoutes
import functions.Function2
import layout.LayoutPadding
import navgraph.NavGraphProvider
import navhost.ComposeUtils
import navigation.DeviceState
import navigation.IdentityHelper

// Registers the onboarding screen in the navigation graph
object OnBoardingNavGraph :  NavGraphProvider {
    /**
     * Only navGraphBuilder, navController and globalPadding are read here. The content is built
     * with the default screenIndex of 0, so the route shows OnBoardingRouteContent.
     */
    override fun buildNavGraph(
        navGraphBuilder: IdentityHelper,
        navController: DeviceState,
        globalPadding: LayoutPadding,
        dashboardActionCallback: DashboardActionCallback?,
        isRegistrationComplete: Int?,
        startDestination: Function2<Any?, Any?, Any?>?
    ) {
        // Composable destination for the onboarding screen
        ComposeUtils.addDestination(
            navGraphBuilder =  navGraphBuilder,
            route = NavRoutes.onBoarding.route,
            deepLinks = NavRoutes.onBoardingDeepLinks,
            content = OnBoardingNavComposable(navController = navController,  globalPadding)
        )
    }

}
