/*
 * Drives the dashboard screen by turning the device or saved location into concurrent loads:
 * nearby earthquakes, earthquakes per saved location, a day of worldwide EMSC earthquakes and a
 * two-day forecast, each written into its own slice of DashboardState. Construction wires remote
 * settings, user preferences and the saved-location list into state. Every path that needs fresh
 * data ends in updateLocation, which launches the loaders. Screen actions arrive through
 * handleEvent, which reloads, changes saved locations or preferences, navigates with a JSON
 * payload, or emits sheet states and one-off effects. Place names of events are reverse geocoded
 * by fetchEventDetails before a list is published, gated by remote settings.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.compose.BottomSheetState
import app.compose.MapAction
import app.compose.StateHolderBase
import earthquake.model.EarthquakeModel
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import earthquake.model.OrderBy
import app.format.ago
import app.format.formatIso
import app.format.launchIn
import app.format.log
import app.location.LocationInteractor
import app.map.util.sourceForLocation
import app.model.AppRemoteModel
import app.callback2.SettingsController
import app.navigation2.DetailRouteGroup
import app.navigation2.DirectionNavigator
import app.navigation2.EventRouteGroup
import app.navigation2.NavigationRequest
import app.navigation2.OnboardingRouteGroup
import app.onboarding.OnBoardingDataItem
import app.onboarding.OnBoardingType
import app.onboarding.OnBoardingPayload
import app.permissions.LocationPermissionRequest
import app.purchase.PurchaseManager
import app.preferences.UserPreferenceManager
import geocodedomain.GeocodeUseCase
import forecastdomain.GetForecastWeatherUseCase
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.core.model.id
import earthquake.feed.EarthquakeEvents
import app.R
import geoname.toTellusLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import model.mapbundle.MapBundle
import timber.log.Timber
import java.util.Locale

/**
 * Holds DashboardState for the screen, plus a separate sheet-state stream fed by emitState and
 * one-off effects sent by emitEvent.
 */
class DashboardViewModel(
    private val fetchEventsUseCase: EarthquakeEvents,
    private val getForecastWeatherUseCase: GetForecastWeatherUseCase,
    val geocodeUseCase: GeocodeUseCase,
    private val locationInteractor: LocationInteractor,
    private val navigationManager: DirectionNavigator,
    private val userPreferenceManager: UserPreferenceManager,
    private val appRemoteSettingsInteractor: SettingsController,
    private val purchaseManager: PurchaseManager,
) : StateHolderBase<DashboardState, MapAction>() {

    /**
     * Remote settings are requested and observed first so the reverse-geocode flags and limit read
     * by the loaders can reach state; until they arrive, the loaders fall back to their defaults
     * (geocoding on, limit 30).
     */
    init {
        appRemoteSettingsInteractor.updateState(viewModelScope)
        appRemoteSettingsInteractor.observe(viewModelScope) { data ->
            updateState { old -> old.copy(appRemoteModel = data) }
        }
        // The saved preferences (unit of measure, notifications) mirrored into state for the screen.
        viewModelScope.launch {
            userPreferenceManager.userPreference.collect { setState { copy(userPreferenceModel = it) } }
        }

        // getLocation is a one-shot read; when it is null no load starts here, and the screen
        // keeps its initial loading state until an event or a saved-list emission supplies a
        // location.
        val location = locationInteractor.getLocation()
        if (location != null) {
            updateLocation(location, isRefresh = false, hasLocationPermissionGranted = true)

            // Keep observing the saved locations so later changes refresh the dashboard
            viewModelScope.launch {
                // Each emission stores the list before re-running updateLocation, which reads
                // locations from state to launch one per-location load per entry, so adding or
                // removing one saved place reloads every section, not only the changed one.
                locationInteractor.items().collect { items ->
                    setState { copy(locations = items) }
                    updateLocation(
                        locationInteractor.getLocation(),
                        isRefresh = false,
                        hasLocationPermissionGranted = true
                    )
                }
            }

        } else {
            // With no location yet, the saved-locations list is tracked and loading waits for an
            // event such as LoadDashboardDataEvent.
            viewModelScope.launch {
                locationInteractor.items().collect { items ->
                    setState { copy(locations = items) }
                    // Once a location is known (found after this start), a change reloads as above,
                    // so a place added now gets its events.
                    locationInteractor.getLocation()?.let { updateLocation(it, isRefresh = false, hasLocationPermissionGranted = true) }
                }
            }
        }
    }

    /**
     * Every section starts empty with loading true, so the screen shows its full loader until
     * updateLocation or a loader clears it.
     */
    override fun initialState(): DashboardState = DashboardState(
        loading = true,
        refreshing = false,
        userLocation = null,
        locations = null,
        closestEvents = DashboardViewItem(value = emptyList<Any>()),
        customLocationEvents = emptyMap(),
        worldEvents = DashboardViewItem(value = emptyList<Any>()),
        forecastWeatherModels = DashboardViewItem(value = emptyList<Any>()),
        userPreferenceModel = UserPreferenceModel(),
        appRemoteModel = AppRemoteModel(),
    )

    /**
     * The sheet starts hidden; later sheet states come only from emitState calls in handleEvent.
     */
    override fun createState(): BottomSheetState {
        return HiddenBottomSheet
    }

    override fun handleEvent(event: MapAction) {
        when (event) {
            is ReloadDataEvent -> {
                // Permission is treated as granted, so with no current location updateLocation
                // waits for the first observed one instead of only clearing the loader.
                viewModelScope.launch {
                    updateLocation(
                        locationInteractor.getLocation(),
                        isRefresh = true,
                        hasLocationPermissionGranted = true
                    )
                }
            }

            is LoadDashboardDataEvent -> {
                // Unlike ReloadDataEvent this passes the screen's permission result; when it is
                // false and no location is known, updateLocation clears the loading flags and
                // starts no wait.
                updateLocation(
                    locationInteractor.getLocation(),
                    isRefresh = false,
                    hasLocationPermissionGranted = event.hasLocationPermissionGranted
                )
            }

            is OnViewOnMapTappedEvent -> {
                // All tapped events travel to the map route as one JSON-encoded MapBundle inside
                // the navigation request.
                val mapBundle = MapBundle(eventList = event.earthquakes)
                val json = Json { ignoreUnknownKeys = true }
                navigationManager.navigate(
                    request = NavigationRequest(
                        json.encodeToString(mapBundle),
                        0,
                        EventRouteGroup.map.path
                    )
                )
            }

            is OpenEventList -> {
                // filterIsInstance drops any item that is not an EarthquakeModel, so a mixed list
                // opens showing only earthquakes; the sheet state and ClearSheetEffect are sent
                // from separate coroutines.
                val newState = EarthquakesList(eventList = event.earthquakes.filterIsInstance<EarthquakeModel>())
                viewModelScope.launch { emitState(newState) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is ShowEarthquakeDetailEvent -> {
                val newState = EarthquakeDetail(event = event.event)
                viewModelScope.launch { emitState(newState) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is HideBottomSheetEvent -> {
                viewModelScope.launch { emitEvent(HideSheetEffect) }
            }

            is ShowWeatherDetailEvent -> {
                val newState = WeatherDetail(weatherModel = event.weatherModel)
                viewModelScope.launch { emitState(newState) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is ShowTutorialEvent -> {
                // Five tutorial pages in fixed order; each page carries either an animation or an
                // image resource, and the first sets imageId to null explicitly.
                val itemList = arrayListOf(
                    OnBoardingDataItem(
                        OnBoardingType.GENERIC_TUTORIAL,
                        titleId = R.string.onboarding_wizard_title_1,
                        descriptionId = R.string.onboarding_wizard_subtitle_1,
                        subDescriptionId = R.string.onboarding_wizard_subtitle_1_1,
                        imageId = null,
                        animationId = 2131755034,
                    ),
                    OnBoardingDataItem(
                        OnBoardingType.GENERIC_TUTORIAL,
                        titleId = R.string.onboarding_wizard_title_2,
                        descriptionId = R.string.onboarding_wizard_subtitle_2,
                        animationId = 2131755031
                    ),
                    OnBoardingDataItem(
                        OnBoardingType.GENERIC_TUTORIAL,
                        titleId = R.string.onboarding_wizard_title_3,
                        descriptionId = R.string.onboarding_wizard_subtitle_3,
                        imageId = R.drawable.how_are_you_feeling,
                    ),
                    OnBoardingDataItem(
                        OnBoardingType.GENERIC_TUTORIAL,
                        titleId = R.string.onboarding_wizard_title_4,
                        descriptionId = R.string.onboarding_wizard_subtitle_4,
                        animationId = 2131755020,
                    ),
                    OnBoardingDataItem(
                        OnBoardingType.GENERIC_TUTORIAL,
                        titleId = R.string.onboarding_wizard_title_5,
                        descriptionId = R.string.onboarding_wizard_subtitle_5,
                        subDescriptionId = R.string.onboarding_wizard_subtitle_5_1,
                        animationId = 2131755033,
                    ),
                )
                // The whole page list is encoded with the default Json and handed to the
                // onboarding route as a string.
                val onboardingListModel = OnBoardingPayload(itemList)
                val route = OnboardingRouteGroup.onboarding
                navigationManager.navigate(
                    request = NavigationRequest(
                        Json.encodeToString(onboardingListModel),
                        1,
                        route.path
                    )
                )
            }

            is OnEventInfoTap -> {
                // Nothing happens when the event has no detailsUrl; otherwise the author name is
                // upper-cased, so "usgs" becomes "USGS", before it goes into the request.
                event.event.detailsUrl?.let { url ->
                    val route = NavigationRequest(
                        url,
                        event.event.eventAuthor.name.uppercase(),
                        DetailRouteGroup.event.path
                    )
                    navigationManager.navigate(
                        request = route
                    )
                }
            }

            is ClearEventsEvent -> {

            }

            is ViewSingleEventOnMapEvent -> {
                // Same map navigation as OnViewOnMapTappedEvent, but with a one-element list.
                val data = listOf(event.event)
                val mapBundle = MapBundle(eventList = data)
                navigationManager.navigate(
                    request = NavigationRequest(
                        Json.encodeToString(mapBundle),
                        0,
                        EventRouteGroup.map.path
                    )
                )
            }

            is RequestPermissionEvent -> {
                viewModelScope.launch { emitEvent(LocationPermissionRequest) }
            }

            is RefreshMapEvent -> {
                updateLocation(
                    locationInteractor.getLocation(),
                    isRefresh = true,
                    hasLocationPermissionGranted = event.hasLocationPermissionGranted
                )
            }

            is OnAddLocation -> {
                viewModelScope.launch {
                    val location = event.tellusLocation
                    // Reverse geocoding replaces the tapped point with a named place; if the
                    // lookup returns null, the raw location is saved as given.
                    val decodedModel = geocodeUseCase(
                        lat = location.lat,
                        lng = location.lng
                    )?.toTellusLocation() ?: location
                    // No reload starts here; one follows only if the saved-list collector in init
                    // sees the changed list.
                    locationInteractor.add(decodedModel)
                }
            }

            is OnRemoveLocation -> {
                viewModelScope.launch {
                    // As with adding, any refresh comes from the saved-list collector in init.
                    locationInteractor.remove(event.tellusLocation)
                }
            }

            is OnGPSRefreshTap -> {
                viewModelScope.launch {
                    // Take the first emission of a fresh location
                    val freshLocation = locationInteractor.observeLocation()
                        .firstOrNull()

                    if (freshLocation != null) {
                        // The fresh value serves only as a signal: RefreshMapEvent reads
                        // getLocation() again and reloads with refreshing true.
                        handleEvent(
                            RefreshMapEvent(
                                hasLocationPermissionGranted = true
                            )
                        )
                    }
                }
            }

            is ShowMapEvent -> {
                viewModelScope.launch { emitEvent(ShowMapEffect) }
            }

            is HideMapEvent -> {
                viewModelScope.launch { emitEvent(HideMapEffect) }
            }

            is NotificationSetupEvent -> {
                viewModelScope.launch {
                    // Only persists the choice; state follows through the userPreference collector
                    // in init.
                    userPreferenceManager.setNotificationsEnabled(event.enabled)
                }
            }

            is ExpandSheetEvent -> {
                // ExpandSheetEffect, CollapseSheetEffect and PurchaseSuccessEffect go out as sheet
                // states through emitState, and each is followed by ClearSheetEffect.
                viewModelScope.launch { emitState(ExpandSheetEffect) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is CollapseSheetEvent -> {
                viewModelScope.launch { emitState(CollapseSheetEffect) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is PurchaseSuccess -> {
                viewModelScope.launch { emitState(PurchaseSuccessEffect) }
                viewModelScope.launch { emitEvent(ClearSheetEffect) }
            }

            is NotificationPermissionChanged -> {
                // Kept in state so the notification warning follows a change made outside the app.
                setState { copy(hasNotificationPermission = event.hasNotificationPermission) }
            }

        }
    }

    /**
     * Central reload path: sets userLocation and the loading flags, then, for a known location,
     * launches every loader as a child of one coroutine so they run concurrently. isRefresh picks
     * the indicator: true gives loading false and refreshing true, while false gives loading true
     * and refreshing false. Each loader clears the flags it touches when it finishes, so the first
     * one done turns off the main loader.
     */
    internal fun updateLocation(
        location: TellusLocation?,
        isRefresh: Boolean,
        hasLocationPermissionGranted: Boolean
    ) {
        Timber.tag("Dashboard")
        Timber.d(location.toString())

        // Both branches can run: the waiter below is launched and execution goes on, so state
        // first shows no location and no loader, and the observed location later re-enters this
        // method with isRefresh false.
        if (location == null && hasLocationPermissionGranted) {
            // No location known yet, wait for the first observed one
            viewModelScope.launch {
                locationInteractor.observeLocation()
                    .filterNotNull()
                    .firstOrNull()
                    ?.let { observedLocation ->
                        updateLocation(
                            observedLocation,
                            isRefresh = false,
                            hasLocationPermissionGranted = true
                        )
                    }
            }
        }
        // Each call asks for remote settings again, so the flags the loaders read can refresh
        // alongside the data.
        appRemoteSettingsInteractor.updateState(viewModelScope)

        viewModelScope.launch {
            setState { copy(userLocation = location, loading = !isRefresh, refreshing = isRefresh) }
            if (location == null) {
                setState { copy(loading = false, refreshing = false) }
                return@launch
            }
            // The preference is read once here; a later unit change only updates state, and it
            // reaches the forecast on the next call to this method.
            val userPref = getState().userPreferenceModel
            launch { loadEarthquakes(location) }
            launch { loadForecast(location, userPref) }
            launch { loadEmscEarthquakes(location) }
            // Saved locations come from state, so a null list (not yet emitted) launches no
            // per-location loads.
            getState().locations?.forEach { customLocation ->
                launch { loadEarthquakesForLocation(customLocation) }
            }
        }
    }

    /**
     * Geocodes at most the first `limit` events concurrently and suspends until every lookup has
     * finished. With the default of 30 and 200 fetched events, only indices 0 to 29 get a lookup.
     * A limit of 0 or an empty list launches nothing, so joinAll returns at once.
     */
    suspend fun fetchEventDetails(items: List<EarthquakeModel>) {
        val jobs = ArrayList<Job>()
        items.forEachIndexed { idx, item ->
            // Only the first events up to the remote limit (30 by default) are resolved
            val limit = getState().appRemoteModel.dashboardSettings?.reverseGeocodeEventsLimit ?: 30
            if (idx < limit) {
                launchIn(jobs, viewModelScope) {
                    ResolveCityNameAction(this, item)()
                }
            }
        }
        // A failed lookup leaves that event's place as it was (ResolveCityNameAction).
        jobs.joinAll()
    }

    /**
     * Loads the nearest events for the main location: the last 45 days ordered by time, at most
     * 200, magnitude 1.0 and up, from the provider that sourceForLocation picks, then kept only
     * within 150 km. Geocoding is awaited before the list is published, so names appear together
     * with it.
     */
    private suspend fun loadEarthquakes(userLocation: TellusLocation) {
        try {
            val filterModel = FilterModel(
                startTime = ago(days = 45).formatIso(),
                latitude = userLocation.lat,
                longitude = userLocation.lng,
                maxRadius = 5,
                orderBy = OrderBy.time,
                eventProvider = sourceForLocation(userLocation),
                limit = 200,
                minMag = 1.toDouble(),
            )
            // For example, events at 149.9 km and 150.0 km stay, while one at 150.1 km is dropped.
            val events = fetchEventsUseCase.loadEarthquakes(filterModel).filter { it.distanceKM <= 150 }
            // A missing settings object or flag counts as enabled, so only an explicit false skips
            // lookups, and lookups run only for locations whose provider is EMSC.
            if (sourceForLocation(userLocation) == EventProvider.emsc &&
                getState().appRemoteModel.dashboardSettings?.closestEventReverseGeocodeIsEnabled != false
            ) {
                fetchEventDetails(events)
            }
            setState {
                copy(
                    closestEvents = closestEvents.copy(
                        isLoading = false,
                        value = events
                    ),
                    loading = false,
                    refreshing = false
                )
            }
        } catch (e: Exception) {
            e.log()
            // On failure the previous list is kept because value is left untouched, hasError is
            // raised, and both flags are cleared so the loader stops.
            setState {
                copy(
                    closestEvents = closestEvents.copy(
                        isLoading = false,
                        hasError = true
                    ),
                    loading = false,
                    refreshing = false
                )
            }
        }
    }

    /**
     * Same query and distance filter as loadEarthquakes, but the result goes into
     * customLocationEvents keyed by the saved location, gated by its own reverse-geocode flag.
     */
    private suspend fun loadEarthquakesForLocation(userLocation: TellusLocation) {
        try {
            val filterModel = FilterModel(
                startTime = ago(days = 45).formatIso(),
                latitude = userLocation.lat,
                longitude = userLocation.lng,
                maxRadius = 5,
                orderBy = OrderBy.time,
                eventProvider = sourceForLocation(userLocation),
                limit = 200,
                minMag = 1.toDouble(),
            )
            val events = fetchEventsUseCase.loadEarthquakes(filterModel).filter { it.distanceKM <= 150 }
            if (sourceForLocation(userLocation) == EventProvider.emsc &&
                getState().appRemoteModel.dashboardSettings?.customEventReverseGeocodeIsEnabled != false
            ) {
                fetchEventDetails(events)
            }
            updateState { old ->
                val oldMap = old.customLocationEvents.toMutableMap()
                oldMap[userLocation] = DashboardViewItem(
                    id = userLocation.id(),
                    isLoading = false,
                    hasError = false,
                    value = events
                )
                old.copy(
                    customLocationEvents = oldMap,
                    loading = false,
                    refreshing = false
                )
            }
        } catch (e: Exception) {
            e.log()
            setState {
                val oldMap = customLocationEvents.toMutableMap()
                // Unlike the main list, an error here sets value to null, so the earlier events of
                // that place are dropped.
                oldMap[userLocation] = DashboardViewItem(
                    id = userLocation.id(),
                    isLoading = false,
                    hasError = true,
                    value = null
                )
                copy(
                    customLocationEvents = oldMap,
                    loading = false,
                    refreshing = false
                )
            }
        }
    }

    /**
     * Catches nothing and treats a null result as the only failure signal; it clears loading but
     * not refreshing, which only the two earthquake-radius loaders clear.
     */
    private suspend fun loadForecast(userLocation: TellusLocation, userPref: UserPreferenceModel) {
        // Asks for two days in the device language, for example "de" under a German default
        // locale, with the unit passed as its enum constant name.
        val getForecast = getForecastWeatherUseCase(
            lat = userLocation.lat,
            lng = userLocation.lng,
            days = 2,
            language = Locale.getDefault().language,
            unitOfMeasure = userPref.unitOfMeasure.name
        )
        // Only the second component of the result is stored as the forecast list.
        if (getForecast != null) {
            setState {
                copy(
                    forecastWeatherModels = forecastWeatherModels.copy(
                        isLoading = false,
                        value = getForecast.second
                    ),
                    loading = false
                )
            }
        } else {
            setState {
                copy(
                    forecastWeatherModels = forecastWeatherModels.copy(
                        isLoading = false,
                        hasError = true
                    ),
                    loading = false
                )
            }
        }
    }

    /**
     * World list: the past day from EMSC ordered by magnitude, with no coordinates, radius or
     * limit in the filter, so its content does not depend on where the user is.
     */
    private suspend fun loadEmscEarthquakes(userLocation: TellusLocation) {
        try {
            val filterModel = FilterModel(
                startTime = ago(days = 1).formatIso(),
                orderBy = OrderBy.magnitude,
                eventProvider = EventProvider.emsc,
            )
            val events = fetchEventsUseCase.loadEarthquakes(filterModel)
            // Lookups depend on the user's own provider and the world flag, not on this list's
            // provider, which is always EMSC; a user whose location maps to another provider gets
            // no names resolved here.
            if (sourceForLocation(userLocation) == EventProvider.emsc &&
                getState().appRemoteModel.dashboardSettings?.worldEventReverseGeocodeIsEnabled != false
            ) {
                fetchEventDetails(events)
            }
            setState {
                copy(
                    worldEvents = worldEvents.copy(
                        isLoading = false,
                        value = events
                    ),
                    loading = false
                )
            }
        } catch (e: Exception) {
            // Like loadEarthquakes, the previous world list is kept on failure; refreshing is left
            // for the other loaders to clear.
            e.log()
            setState {
                copy(
                    worldEvents = worldEvents.copy(
                        isLoading = false,
                        hasError = true
                    ),
                    loading = false
                )
            }
        }
    }
}
