/*
 * Runs the dashboard UI under Robolectric against the StandInServerRule server in one of two ways.
 * showDashboard builds DashboardViewModel by hand, registers it with helper singletons in a new
 * Koin and sets DashboardScreen as content. onTheApp launches MainActivity under TellusApp's own
 * Koin. deviceAtLAquila grants the location permissions and feeds a GPS fix through the shadow
 * LocationManager, and it has to run before the view model asks for a location. Tests then wait on
 * semantics text or view-model state, act through clicks or events, and check routes, started
 * intents, saved preferences, views and logs. Tests that change preferences or remote config
 * restore them in finally.
 */
package app.dashboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import app.analytics.AnalyticsTracker
import app.ads.BannerProvider
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.view.View
import android.view.ViewGroup
import earthquake.model.EarthquakeModel
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import com.google.firebase.Firebase
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.analytics
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import com.zaltelor.salvatore.tellus.MainActivity
import com.zaltelor.salvatore.tellus.TellusApp
import org.koin.core.context.GlobalContext
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import androidx.lifecycle.Lifecycle
import app.callback2.SettingsController
import app.earthquake.EarthquakeRepository
import app.earthquake.remote.EarthquakeRemoteSource
import app.location.LocationInteractor
import app.model.AppRemoteModel
import app.model.DashboardRemoteSettingsModel
import app.location2.LocationAvailabilityChecker
import app.navigation2.DirectionNavigator
import app.navigation2.LocationSearch
import app.preferences.UserPreferenceManager
import app.purchase.PurchaseManager
import app.callback2.RemoteConfigFetcher
import app.state.SyncRepository
import app.style.ThemeConfig
import app.testing.composeRuleWithHostActivity
import app.theme.AppTheme
import app.theme.ColorPalettes
import app.ui.util.DashboardUi
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.purchase.PaywallActivity
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity
import earthquake.feed.EarthquakeEvents
import forecast.ForecastRepository
import forecastcache.ForecastCache
import forecastdomain.GetForecastWeatherUseCase
import forecastservice.ForecastService
import geocode.GeocodeRepository
import geocodedomain.GeocodeUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import locationcache.LocationCache
import model.mapbundle.MapBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.compose.KoinContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.RemoteSettingsProvider
import standin.StandInServerRule
import statedata.StateRepositoryImpl
import kotlin.time.Duration.Companion.minutes

/** The dashboard route with the real view model, the stand-in server and a device location. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1800dp")
class DashboardScreenTest {
    /**
     * first is the rule that hosts the activity; second is the compose test rule used below.
     */
    private val rules = composeRuleWithHostActivity()
    private val koin = object : ExternalResource() {
        // The app's own Koin (TellusApp, started before the rules) stays for the tests through MainActivity.
        override fun before() { if (app !is TellusApp) stopKoin() }
        // Stops whichever Koin the test started, so the next startKoin does not fail on an already
        // started context.
        override fun after() = stopKoin()
    }

    /**
     * Koin is outermost, so its before runs first and its after runs last. The server wraps the
     * compose rule, so it is up before the activity starts and still up until the activity is
     * gone.
     */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(koin).around(StandInServerRule()).around(rules.first)

    private val compose = rules.second
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * One navigator is given to both the view model and Koin, so route() reads where the screen
     * navigated.
     */
    private val navigator = DirectionNavigator()
    private val preferences = UserPreferenceManager(app)
    /**
     * Uses the same preferences file as the app, so places saved here before showDashboard are the
     * ones the view model loads.
     */
    private val locationInteractor by lazy {
        LocationInteractor(
            LocationCache(LocationAvailabilityChecker(app)),
            app.getSharedPreferences("tellusLastLocationKey", Context.MODE_PRIVATE),
        )
    }

    /** The device is at L'Aquila, with the location permission granted. */
    private fun deviceAtLAquila() {
        // Both the fine and the coarse permission are granted, so either kind of location request
        // is allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The provider must be enabled for the simulated fix to count as available.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.35
            longitude = 13.40
            time = System.currentTimeMillis()
        })
    }

    /**
     * Shared by the view model and Koin's BannerProvider, so a test can change it before the
     * screen reads it.
     */
    private val purchase = PurchaseManager()

    private fun showDashboard(): DashboardViewModel {
        val sync = SyncRepository()
        val viewModel = DashboardViewModel(
            EarthquakeEvents(EarthquakeRepository(EarthquakeRemoteSource(sync))),
            GetForecastWeatherUseCase(ForecastService(ForecastRepository(sync), ForecastCache(30.minutes))),
            GeocodeUseCase(GeocodeRepository(StateRepositoryImpl(sync))),
            locationInteractor,
            navigator,
            preferences,
            SettingsController(RemoteConfigFetcher(RemoteSettingsProvider())),
            purchase,
        )
        // The prebuilt instance is returned for the viewModel definition, so the screen's Koin
        // lookup gets this view model and not a new one.
        startKoin { modules(module { viewModel { viewModel }; single { navigator }; single { purchase }; single { AnalyticsTracker(Firebase.analytics) }; single { BannerProvider(purchase) } }) }
        compose.setContent {
            // Makes the Koin started just above available to DashboardScreen's composition.
            KoinContext {
                AppTheme(false, ThemeConfig(ColorPalettes.palette)) {
                    DashboardUi.DashboardScreen(PaddingValues(), onRetry = {})
                }
            }
        }
        return viewModel
    }

    /**
     * Times out after 20 seconds; with substring, partial text matches count too.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

    // waitUntil only advances the compose clock; a condition that reads the view model (not the
    // semantics tree) must idle the paused main looper itself, or the Dispatchers.Main
    // continuations of the loaders never run.
    private fun waitForLoaded(viewModel: DashboardViewModel) = compose.waitUntil(60_000) {
        compose.waitForIdle()
        val state = viewModel.state.value
        // Loaded means that none of the three sections is loading any more, whether it ended in
        // success or error.
        !state.closestEvents.isLoading && !state.worldEvents.isLoading && !state.forecastWeatherModels.isLoading
    }

    /**
     * Empty until the navigator has published its first event.
     */
    private fun route() = navigator.events.value?.route ?: ""

    @Test
    fun closestWorldAndForecastLoadFromTheDeviceLocation() {
        // The fix must exist before showDashboard, which starts the location request.
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        val state = viewModel.state.value
        // The value is untyped, so it is cast before the list is checked for at least one nearby
        // event.
        val closest = state.closestEvents.value as List<*>
        assertTrue(closest.isNotEmpty())
        compose.onNodeWithText("Near you").assertExists()
        compose.onNodeWithText("In the world").assertExists()
        // Section titles take the theme's title colour, an opaque one.
        val layouts = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Near you").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
        assertEquals(1f, layouts.single().layoutInput.style.color.alpha)
        // Any node containing the degree sign shows that the forecast has rendered.
        compose.onAllNodesWithText("°", substring = true).onFirst().assertExists()
        // EMSC events near the device get their place names from reverse geocoding.
        compose.onAllNodesWithText("M 2.3  L'AQUILA").onFirst().assertExists()
    }

    @Test
    fun withoutALocationTheUserInsertsOneOrRetriesTheGps() {
        // No permission and no fix, so the screen offers manual entry and a retry.
        val viewModel = showDashboard()
        waitFor("Insert manually")
        compose.onNodeWithText("Insert manually").performClick()
        // Manual entry navigates through the shared navigator to the location search route.
        assertEquals(LocationSearch.route, route())

        // The fix arrives only now, so Retry has to start the loaders again for the sections to
        // appear.
        deviceAtLAquila()
        compose.onNodeWithText("Retry").performClick()
        waitForLoaded(viewModel)
        compose.onNodeWithText("Near you").assertExists()
    }

    /**
     * The app as it is joined (TellusApp's Koin modules, MainActivity), past the first onboarding,
     * with the device at L'Aquila; the test runs once the dashboard shows its near and world rows.
     */
    private fun onTheApp(test: (ActivityScenario<MainActivity>) -> Unit) {
        // Saved before launch, so MainActivity reads the completed flag when it starts.
        runBlocking { preferences.save(preferences.get().copy(firstOnBoardingCompleted = true)) }
        deviceAtLAquila()
        try {
            // use closes the scenario once the test lambda returns or throws.
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                compose.waitUntil(60_000) {
                    // Waits until both a near row and a world row are shown, which means both
                    // loaders finished with data.
                    listOf("M 2.3  L'AQUILA", "M 5.6  NEAR EAST COAST OF HONSHU, JAPAN")
                        .all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
                }
                test(scenario)
            }
        } finally {
            // Resets to the default preferences, whatever the test saved.
            runBlocking { preferences.save(UserPreferenceModel()) }
        }
    }

    /** This view and the views below it, in drawing order. */
    private fun View.tree(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

    /**
     * Overrides the class-level Application, so TellusApp starts its Koin and the koin rule's
     * before leaves it running.
     */
    @Test
    @Config(application = TellusApp::class)
    fun eventListThenEventDetailThenItsSourcePage() = onTheApp { scenario ->
        compose.onAllNodesWithText("See all")[1].performClick()
        waitFor("M 5.6  NEAR EAST COAST OF HONSHU, JAPAN")
        // The last match is the sheet's row; the first, the dashboard's row under the sheet's scrim.
        compose.onAllNodesWithText("M 5.6  NEAR EAST COAST OF HONSHU, JAPAN").onLast().performClick()
        waitFor("SHOW MAP")
        // The detail's map action opens the event's source page in a WebView.
        compose.onNodeWithText("SHOW MAP").performClick()
        compose.waitForIdle()
        var loaded: String? = null
        // Finds the first WebView in the activity's view tree and reads the last URL its shadow
        // was asked to load.
        scenario.onActivity { loaded = shadowOf(it.window.decorView.tree().filterIsInstance<WebView>().first()).lastLoadedUrl }
        // The stand-in's EMSC source_id of that event (the second in its data file).
        assertEquals("https://www.emsc-csem.org/Earthquake/earthquake.php?id=1600001", loaded)
        // The page's bar is titled with the source name.
        compose.onNodeWithText("EMSC").assertExists()
    }

    @Test
    fun shareAnEventFromItsDetail() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        compose.onAllNodesWithText("See all")[1].performClick()
        waitFor("M 5.6  NEAR EAST COAST OF HONSHU, JAPAN")
        compose.onAllNodesWithText("M 5.6  NEAR EAST COAST OF HONSHU, JAPAN").onLast().performClick()
        waitFor("DETAILS")
        compose.onNodeWithText("DETAILS").performClick()
        // The share action starts a chooser, which is captured from the shadow activity.
        val chooser = shadowOf((compose as AndroidComposeTestRule<*, *>).activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload needs API 33, which this environment provides.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // On failure the message shows the shared text.
        assertTrue(text, text.contains("5.6"))
    }

    @Test
    fun sosButtonOpensTheSoundDialog() {
        deviceAtLAquila()
        // Every media source reports a 2,000 ms duration and a preparation delay of 0, so
        // preparing the SOS sound succeeds without real media.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2_000, 0) }
        showDashboard()
        compose.onNodeWithText("SOS").performClick()
        waitFor("Play")
        // The tap is confirmed through log lines tagged FirebaseAnalytics.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("ON_SOS_DIALOG_TAP") })
    }

    @Test
    fun weatherDetailSheet() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        // Clicking the first node with a degree sign opens the weather detail.
        compose.onAllNodesWithText("°", substring = true).onFirst().performClick()
        waitFor("Feels like", substring = true)
        compose.onNodeWithText("L'AQUILA").assertExists()
        // The stand-in's forecast starts at the next 3-hour step, so the humidity shown depends on the hour.
        val weather = compose.runOnIdle { (viewModel.flow.value as WeatherDetail).weatherModel }
        // The expected humidity comes from the model shown in the sheet, so it matches whichever
        // step is current.
        compose.onNodeWithText(weather.humidity.toString()).assertExists()
        // Each figure has its own caption: wind speed, rain probability, humidity.
        listOf("Wind", "Rain", "Humidity").forEach { compose.onNodeWithText(it).assertExists() }
    }

    // A marker reads its title alone; a card or a dashboard row reads more.
    private fun textIs(text: String) = SemanticsMatcher(text) {
        it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text } == listOf(text)
    }

    @Test
    @Config(application = TellusApp::class)
    fun viewTheClosestEventsOnTheMap() = onTheApp {
        compose.onAllNodesWithText("View on map").onFirst().performClick()
        // Under TellusApp the navigator comes from the app's Koin, not from the test's field.
        val route = GlobalContext.get().get<DirectionNavigator>().events.value!!.route
        // The route is "map?MAP_EXTRA_KEY=" followed by URL-encoded JSON. The prefix is stripped,
        // the rest decoded and parsed as a MapBundle.
        val events = Json.decodeFromString<MapBundle>(Uri.decode(route.removePrefix("map?MAP_EXTRA_KEY="))).eventList
        assertTrue(events.isNotEmpty())
        // The Map tab shows a marker per given event, the camera on the first one, and no error.
        for (place in events.map { it.place!! }.distinct()) {
            compose.waitUntil(20_000) { compose.onAllNodes(textIs(place)).fetchSemanticsNodes().isNotEmpty() }
        }
        // The camera's description carries the first event's coordinates.
        compose.onNodeWithContentDescription("map camera ${events[0].latitude}, ${events[0].longitude}", substring = true).assertExists()
        compose.onNodeWithText("Something went wrong").assertDoesNotExist()
    }

    @Test
    fun notificationSwitchTurnsTheAppNotificationsOff() {
        // Granted before the screen shows, so the "Notifications are off" notice is absent from
        // the start.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        compose.onNodeWithText("Notifications are off").assertDoesNotExist()
        try {
            // The first toggleable node is the notification switch.
            compose.onAllNodes(isToggleable()).onFirst().performClick()
            // Idles on each poll until the saved preference turns notifications off.
            compose.waitUntil(10_000) { compose.waitForIdle(); runBlocking { !preferences.get().notificationPreference.isNotificationsEnabled } }
            waitFor("Notifications are off")
        } finally {
            // Turns notifications back on for the following tests.
            runBlocking { preferences.setNotificationsEnabled(true) }
        }
    }

    @Test
    fun notificationPermissionGrantedOutsideTheAppIsSeenOnResume() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        // Without the POST_NOTIFICATIONS permission, the off notice shows.
        waitFor("Notifications are off")
        // The permission is granted while the screen is up, as if it came from system settings.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val scenario = ((compose as AndroidComposeTestRule<*, *>).activityRule as ActivityScenarioRule<*>).scenario
        // Dropping to STARTED and resuming again reruns the resume handling, which reads the
        // permission anew.
        scenario.moveToState(Lifecycle.State.STARTED)
        compose.waitForIdle()
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(10_000) { compose.waitForIdle(); compose.onAllNodesWithText("Notifications are off").fetchSemanticsNodes().isEmpty() }
        assertTrue(viewModel.state.value.hasNotificationPermission)
    }

    @Test
    fun removeASavedPlace() {
        deviceAtLAquila()
        // Saved before the screen is built, so Roma's row appears with a Remove action.
        locationInteractor.add(TellusLocation(41.90, 12.50, "Roma", "IT", "Italy"))
        val viewModel = showDashboard()
        waitFor("Roma")
        compose.onNodeWithText("Remove").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Roma").fetchSemanticsNodes().isEmpty() }
        // Removing the place also empties the interactor's stored list.
        assertEquals(emptyList<TellusLocation>(), runBlocking { locationInteractor.items().first() })
    }

    @Test
    fun aSecondAddPlaceTapRightAfterTheFirstOpensNoSecondPicker() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        compose.onNodeWithText("Add a place").performClick()
        // The second tap follows the first at once.
        compose.onNodeWithText("Add a place").performClick()
        compose.waitForIdle()
        val activity = shadowOf((compose as AndroidComposeTestRule<*, *>).activity)
        assertEquals(LocationPickerActivity::class.java.name, activity.nextStartedActivityForResult.intent.component?.className)
        // Reading nextStartedActivityForResult consumes it, so null here means the picker was
        // started only once.
        assertEquals(null, activity.nextStartedActivityForResult)
    }

    @Test
    fun aSavedPlacesEventOpensItsDetail() {
        deviceAtLAquila()
        locationInteractor.add(TellusLocation(41.90, 12.50, "Roma", "IT", "Italy"))
        val viewModel = showDashboard()
        waitFor("Colli Albani", substring = true)
        // Roma's own event: the rows near the device name their places by reverse geocoding.
        compose.onAllNodesWithText("Colli Albani", substring = true).assertCountEquals(1)
        compose.onAllNodesWithText("Colli Albani", substring = true).onFirst().performClick()
        // Clicking the row puts an EarthquakeDetail in the view model's sheet state.
        val event = compose.runOnIdle { (viewModel.flow.value as EarthquakeDetail).event }
        assertTrue(event.place, event.place!!.contains("Colli Albani"))
    }

    @Test
    fun theThirdEventDetailTapLaunchesTheInAppReview() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        val review = ReviewManagerFactory.create(app)
        // The count before the taps; only the third tap adds one.
        val before = review.launchedFlows
        repeat(3) { tap ->
            compose.onAllNodesWithText("M 2.3  L'AQUILA").onFirst().performClick()
            compose.runOnIdle { assertTrue(viewModel.flow.value is EarthquakeDetail) }
            // Taps 0 and 1 leave the count unchanged; tap 2 raises it by one.
            assertEquals(if (tap < 2) before else before + 1, review.launchedFlows)
            // Hiding the sheet lets the next tap open a fresh detail.
            compose.runOnIdle { viewModel.sendEvent(HideBottomSheetEvent) }
            compose.waitForIdle()
        }
    }

    @Test
    fun imperialUnitsShowMilesInTheEventDetail() {
        val saved = runBlocking { preferences.get() }
        // Saved before showDashboard, so the view model reads imperial units from the start.
        runBlocking { preferences.save(saved.copy(unitOfMeasure = UserPreferenceModel.UnitOfMeasure.imperial)) }
        try {
            deviceAtLAquila()
            val viewModel = showDashboard()
            waitForLoaded(viewModel)
            compose.onAllNodesWithText("M 2.3  L'AQUILA").onFirst().performClick()
            waitFor(" Miles", substring = true)
            // Once miles show, no kilometre figure may remain anywhere on screen.
            compose.onAllNodesWithText(" Km", substring = true).assertCountEquals(0)
        } finally {
            // Restores the preferences read before the test.
            runBlocking { preferences.save(saved) }
        }
    }

    @Test
    fun premiumIconOpensThePaywall() {
        // Set on the shared instance before the screen first reads it.
        purchase.isBillingReady = true
        deviceAtLAquila()
        showDashboard()
        compose.onNodeWithContentDescription("Premium").performClick()
        compose.waitForIdle()
        // The paywall is started through the application context, so the application's shadow
        // records it.
        assertEquals(PaywallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aPlacePickedInThePickerJoinsTheDashboard() {
        deviceAtLAquila()
        val viewModel = showDashboard()
        waitForLoaded(viewModel)
        compose.onNodeWithText("Add a place").performClick()
        compose.waitForIdle()
        val activity = (compose as AndroidComposeTestRule<*, *>).activity
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LocationPickerActivity::class.java.name, request.intent.component?.className)
        val picked = TellusLocation(41.90, 12.50, "Roma", "IT", "Italy")
        // The picked place goes back as serialized JSON under "locationExtraParam", as the
        // dashboard reads it.
        val data = Intent().putExtra("locationExtraParam", Json.encodeToString(TellusLocation.serializer(), picked))
        // Delivers the result for the recorded request, as if the picker had finished with it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        // Idles on each poll until the place has been saved.
        compose.waitUntil(20_000) { compose.waitForIdle(); runBlocking { locationInteractor.items().first() }.isNotEmpty() }
        // A delta of 0.0 means the saved longitude must be exactly 12.50.
        assertEquals(12.50, runBlocking { locationInteractor.items().first() }.single().lng, 0.0)
    }

    /** The "See all" sheet of ten events: the top (window pixels) of each banner and of each row. */
    private fun eventListSheetTops(): Pair<List<Int>, List<Float>> {
        val viewModel = showDashboard()
        // Ten events of magnitude 4.0 whose rows read "M 4.0  PLACE 0" to "M 4.0  PLACE 9".
        val events = (0 until 10).map {
            EarthquakeModel("e$it", 4.0, null, "PLACE $it", 42.0, 13.0, 10.0, 5.0, EventProvider.emsc, null, null, null, null, null)
        }
        // Banner placement depends on showAds, so the list opens only after the remote model has
        // loaded.
        compose.waitUntil(20_000) { compose.waitForIdle(); viewModel.state.value.appRemoteModel.showAds != null }
        compose.runOnIdle { viewModel.sendEvent(OpenEventList(events)) }
        // Waiting for the last row means all ten rows are laid out.
        waitFor("M 4.0  PLACE 9")
        val rows = (0 until 10).map { compose.onNodeWithText("M 4.0  PLACE $it").fetchSemanticsNode().positionInWindow.y }
        // The AdViews' tops come from getLocationInWindow, whose index 1 holds the y coordinate in
        // window pixels.
        val banners = (compose as AndroidComposeTestRule<*, *>).activity.window.decorView.tree().filterIsInstance<AdView>().map {
            IntArray(2).also { xy -> it.getLocationInWindow(xy) }[1]
        }
        return banners to rows
    }

    @Test
    fun theEventListSheetShowsTheBannerBeforeEveryEighthRowForAFreeUser() {
        val (banners, rows) = eventListSheetTops()
        // Ten rows give a banner above row 0 and one between rows 7 and 8, which makes two in
        // total.
        assertEquals(2, banners.size)
        assertTrue("$banners $rows", banners[0] < rows[0] && banners[1] > rows[7] && banners[1] < rows[8])
    }

    @Test
    fun theEventListSheetShowsNoBannerWhenTheRemoteSettingsTurnAdsOff() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val served = remoteConfig.getString("android_remote_config_key")
        remoteConfig.reset()
        // showAds false must leave no AdView in the sheet.
        remoteConfig.setDefaultsAsync(mapOf("android_remote_config_key" to """{"showAds":false}"""))
        try {
            assertEquals(emptyList<Int>(), eventListSheetTops().first)
        } finally {
            // Restores the served value even if an assertion fails.
            remoteConfig.setDefaultsAsync(mapOf("android_remote_config_key" to served))
        }
    }
}
