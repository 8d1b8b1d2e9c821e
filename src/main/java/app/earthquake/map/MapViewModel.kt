/*
 * Holds the map screen's state and turns each MapAction into a state change, an effect, navigation
 * or a permission prompt. On creation it loads events for the stored location, or asks the device
 * for a location. It also refreshes and observes remote settings. Loads started by
 * handleUserLocation and fetchEventsIfEmpty are tracked in eventJob, so a new location,
 * DisplayEvents or ResetMap can cancel the running one. Permission prompts leave through
 * eventFlow, which an AlertFlowCollector consumes. prepareEvents reverse geocodes the leading
 * events of a list in parallel and writes the place names it finds back in upper case.
 */
package app.earthquake.map

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.callback2.SettingsController
import app.earthquake.map.UiStateUpdater
import app.compose.BottomSheetState
import app.compose.StateHolderBase
import geocodedomain.GeocodeUseCase
import app.location.LocationEvent
import app.location.LocationInteractor
import app.model.AppRemoteModel
import app.navigation2.DirectionNavigator
import app.navigation2.NavigationRequest
import app.navigation2.Screens
import app.map.util.sourceForLocation
import app.permissions.PermissionResult
import app.preferences.UserPreferenceManager
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.feed.EarthquakeEvents
import earthquake.model.EarthquakeModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class MapViewModel(
    internal val locationInteractor: LocationInteractor,
    internal val fetchEventsUseCase: EarthquakeEvents,
    internal val userPreferenceManager: UserPreferenceManager,
    private val navigationManager: DirectionNavigator,
    internal val appRemoteSettingsInteractor: SettingsController,
    internal val geocodeUseCase: GeocodeUseCase,
) :
    StateHolderBase<MapUiState, MapAction>() {


    /**
     * The tracked load: handleUserLocation replaces it, and DisplayEvents and ResetMap cancel it
     * before they set state.
     */
    private var eventJob: Job? = null

    /**
     * With no replay, an event emitted while nobody collects is dropped. The one-slot buffer lets
     * tryEmit succeed while a collector is busy, but a second event arriving before the first is
     * read is refused.
     */
    private val uiEvents = MutableSharedFlow<PermissionResult>(extraBufferCapacity = 1)

    /** Requests for the screen that are not effects: the permission prompts. */
    val eventFlow: SharedFlow<PermissionResult> = uiEvents

    private fun sendUiEvent(event: PermissionResult) {
        // The Boolean from tryEmit is not checked, so a refused event is lost silently.
        uiEvents.tryEmit(event)
    }

    init {

        viewModelScope.launch {
            // A known location loads its events at once; otherwise the device is asked for one
            // and its events load while none are shown.
            val location = locationInteractor.getLocation()
            if (location != null) {
                handleUserLocation(location)
            } else {
                // If getCurrentLocation returns null, no load starts.
                locationInteractor.getCurrentLocation()?.let { LocationEventHandler(this@MapViewModel)(LocationEvent(it)) }
            }
        }

        // Both calls use viewModelScope, so the refresh and the observer stop when the view model
        // is cleared.
        appRemoteSettingsInteractor.updateState(viewModelScope)

        appRemoteSettingsInteractor.observe(
            viewModelScope,
            UiStateUpdater(this)
        )

    }


    /**
     * Cancels any running load before starting one for this location, so eventJob always holds the
     * newest location's fetch.
     */
    fun handleUserLocation(location: TellusLocation) {
        eventJob?.cancel()
        eventJob = viewModelScope.launch {
            fetchEarthquakes(location)
        }
    }

    /**
     * Starts a fetch with no location only when the state has no events (null or empty) and
     * eventJob is not active. For example, zero events and a finished job start a fetch, while a
     * running job leaves things alone.
     */
    fun fetchEventsIfEmpty() {
        val hasEvents = getState().earthquakeModels.isNullOrEmpty()
            .not()
        val isJobRunning = eventJob?.isActive == true
        if (hasEvents.not() && isJobRunning.not()) {
            eventJob = viewModelScope.launch {
                fetchEarthquakes(null)
            }
        }
    }

    /**
     * Fills in the event provider from the location only when none is stored, and saves the
     * updated model. A model that already has a provider is returned unchanged, and nothing is
     * saved.
     */
    suspend fun applyLocationToModel(
        model: UserPreferenceModel,
        location: TellusLocation?,
    ): UserPreferenceModel {
        if (model.mapPreference.eventProvider == null) {
            val eventSource = sourceForLocation(location)
            Timber.d("[INITIAL] eventSource $eventSource")
            val updated = model.copy(
                mapPreference = model.mapPreference.copy(eventProvider = eventSource)
            )
            userPreferenceManager.save(updated)
            return updated
        }
        return model
    }


    /**
     * Looks up place names for the first limit events at the same time and returns a new list.
     * Each event whose lookup gave a non-empty name gets that name in upper case; the others keep
     * their place. With limit 30 and 50 events, indices 0 to 29 are looked up and 30 to 49 pass
     * through. An empty list, or a limit of zero or less, returns the input list itself.
     */
    internal suspend fun prepareEvents(
        list: List<EarthquakeModel>,
    ): List<EarthquakeModel> {

        // Only events below the remote limit (30 by default) are reverse geocoded
        val limit = getState().appRemoteModel.dashboardSettings?.reverseGeocodeEventsLimit ?: 30


        val indicesToGeocode = list.indices
            .filter { index ->
                val shouldGeocode = index < limit

                shouldGeocode
            }

        if (indicesToGeocode.isEmpty()) {
            return list
        }


        val deferredGeocodes = indicesToGeocode.map { index ->
            val event = list[index]
            // Lookups run in viewModelScope, not the caller's scope: cancelling the caller stops
            // awaitAll but leaves the lookups running.
            viewModelScope.async {
                lookupSafePlace(this@MapViewModel, event, index)
            }
        }

        Timber.d("[GEOCODE] Geocoding ${deferredGeocodes.size} events")

        val geocodeResults = deferredGeocodes.awaitAll()

        Timber.d("[GEOCODE] Geocoding finished")


        val updatedList = list.toMutableList()
        // Each result carries its own index, so a name lands on the event it was looked up for.
        geocodeResults.forEach { (index, placeName) ->
            if (placeName != null && placeName.isNotEmpty()) {
                updatedList[index] =
                    updatedList[index].copy(place = placeName.uppercase(Locale.ROOT))
            }
        }

        // Returns a read-only copy; the input list is never modified.
        return updatedList.toList()
    }

    /**
     * Arguments follow MapUiState's constructor order: an empty MapPreference, metric units and a
     * default AppRemoteModel, with the remaining fields false or null.
     */
    private fun defaultState(): MapUiState {
        return MapUiState(
            false,
            null,
            null,
            MapPreference(),
            null,
            UserPreferenceModel.UnitOfMeasure.metric,
            AppRemoteModel(),
        )
    }

    override fun initialState(): MapUiState {
        return defaultState()
    }

    override fun createState(): BottomSheetState {
        return ResetMapAction.RESET
    }

    override fun handleEvent(event: MapAction) {

        when (event) {
            is MapActions -> {
                // Shares the first event in the state; with no events, nothing is sent.
                getState().earthquakeModels?.firstOrNull()?.let {
                    sendEffect(OnShare(it))
                }
            }

            is ShowEventDetail -> {
                // The sheet content is set before ShowSheet is sent, so the sheet opens on this
                // event.
                setBottomSheetState { EventDetails(event = event.event) }
                sendEffect(MapAction.ShowSheet)
            }

            is SetMapZoom -> sendEffect(OnMapZoomEffect(event.zoomLevel))
            is OnInfoDetailsClick -> sendEffect(ShowInfoDetails(event.event))
            is RefreshEvents -> {
                // This fetch is not stored in eventJob. handleUserLocation does not cancel it, and
                // fetchEventsIfEmpty does not see it.
                viewModelScope.launch {
                    fetchEarthquakes(getState().userLocation)
                }
            }

            is ScrollToItem -> {
                sendEffect(ScrollToItemEffect(event.index))
            }

            is OnItemTap -> {
                sendEffect(MoveToItemEffect(event.earthquakeModel))
            }

            is DisplayEvents -> {
                // Cancels the tracked load before replacing the events, so it cannot overwrite
                // them. The stored location is re-read at the same time.
                eventJob?.cancel()
                setState {
                    copy(
                        false,
                        null,
                        earthquakeModels = event.events,
                        userLocation = locationInteractor.getLocation()
                    )
                }
                // first() throws on an empty list, so DisplayEvents must carry at least one event.
                sendEffect(
                    MoveToItemEffect(
                        event.events.first()
                    )
                )
            }

            OnShareEventClick -> {
                // The event shared is the one of the open detail sheet.
                (flow.value as? EventDetails)?.let { sendEffect(OnShare(it.event)) }
            }

            is OnApplyFilters -> {
                viewModelScope.launch {
                    savePreferenceFilters(this@MapViewModel, event)
                }
            }

            // Sends Granted on eventFlow, which AlertCollector turns into a permission request or
            // the settings screen.
            RequestLocationPermission -> sendUiEvent(PermissionResult.Granted)

            is OpenEventSource -> {
                val earthquakeModel = event.earthquakeModel
                // An event with no details URL opens nothing. Otherwise the web view opens with
                // the event author's name in upper case as the provider.
                val url = earthquakeModel.detailsUrl
                if (url != null) {
                    val destination = Screens.WebView
                    val provider = earthquakeModel.eventAuthor.name.uppercase(Locale.ROOT)
                    navigationManager.navigate(NavigationRequest(url, provider, destination.route))
                }
            }

            EnsurePermissions -> {
                viewModelScope.launch {
                    // The fresh location goes through handleUserLocation and replaces any running
                    // load. A null location changes nothing.
                    locationInteractor.getCurrentLocation()?.let { handleUserLocation(it) }
                }
            }

            PaywallEffect -> {
                // openPaywallScreen() is missing: the paywall opens from an activity through
                // PaywallResultContract, and nothing in the map screen sends this event.
            }

            ResetMap -> {

                // Cancelling first makes eventJob inactive at once. The reset then keeps only the
                // remote settings, so fetchEventsIfEmpty sees no events and no active job and
                // starts a new fetch.
                eventJob?.cancel()


                val appRemoteModel = getState().appRemoteModel
                setState { defaultState().copy(appRemoteModel = appRemoteModel) }


                fetchEventsIfEmpty()
            }

            OnFiltersClick -> viewModelScope.launch { loadPreferences(this@MapViewModel) }
        }
    }

    /** The top overlay's location hint was tapped: the location permission prompt. */
    fun onLocationRequest() = sendEvent(RequestLocationPermission)

    /** The top bar's action button: closes the map. */
    fun onActionButtonClick() = sendEffect(MapAction.NavigateBack)

    /** Shows or hides the card list over the map. */
    fun toggleImmersiveMode(isImmersiveMode: MutableState<Boolean>) {
        isImmersiveMode.value = !isImmersiveMode.value
    }
}
