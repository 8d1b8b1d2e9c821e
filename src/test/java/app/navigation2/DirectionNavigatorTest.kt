/*
 * Checks that DirectionNavigator's events start at null and that each navigate call publishes a
 * new value there. Plain route groups keep their route. Requests carrying arguments become a route
 * with those arguments as query parameters.
 */
package app.navigation2

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DirectionNavigatorTest {
    @Test
    fun navigateEmitsTheRouteTheActivityNavigatesTo() {
        val navigator = DirectionNavigator()
        assertNull(navigator.events.value)

        navigator.navigate(ProfileRouteGroup)
        val first = navigator.events.value!!
        assertEquals("profile", first.route)
        assertTrue(first.isNested)

        // The same route again is a new value, so the activity navigates again.
        navigator.navigate(ProfileRouteGroup)
        assertNotSame(first, navigator.events.value)

        // Reserved characters in the URL (colon, slashes, question mark, equals) come out
        // percent-encoded, so the argument stays one query value inside the route; the plain title
        // passes unchanged.
        navigator.navigate(NavigationRequest("https://x.org/e?id=1", "USGS", Screens.WebView.route))
        assertEquals(
            "webView?webViewUrl=https%3A%2F%2Fx.org%2Fe%3Fid%3D1&webViewTitle=USGS",
            navigator.events.value!!.route
        )

        navigator.navigate(NavigationRequest("{}", 1, OnboardingRouteGroup.onboarding.path))
        assertEquals("onboarding?onBoardingBundle=%7B%7D", navigator.events.value!!.route)
    }
}
