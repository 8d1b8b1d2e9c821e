package app.earthquake.map

import androidx.lifecycle.viewModelScope
import app.callback2.SettingsController
import app.earthquake.map.UiStateUpdater
import app.compose.BottomSheetState
import app.compose.StateHolderBase
import geocodedomain.GeocodeUseCase
import app.location.LocationInteractor
import app.model.AppRemoteModel
import app.navigation2.DirectionNavigator
import app.navigation2.NavigationRequest
import app.navigation2.Screens
import app.map.util.MapUtils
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
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class MapViewModel(
    private val locationInteractor: LocationInteractor,
    private val fetchEventsUseCase: EarthquakeEvents,
    private val userPreferenceManager: UserPreferenceManager,
    private val navigationManager: DirectionNavigator,
    private val appRemoteSettingsInteractor: SettingsController,
    private val geocodeUseCase: GeocodeUseCase,
) :
    StateHolderBase<MapUiState, MapEvent>() {


    /**
     * Holds the current location-events load, so a newer location or a reset can cancel it and
     * fetchEventsIfEmpty can tell whether a load is still running.
     */
    private var eventJob: Job? = null

    init {

        viewModelScope.launch {

            locationInteractor.initialLoad(this@MapViewModel)
        }

        appRemoteSettingsInteractor.updateState(viewModelScope)

        appRemoteSettingsInteractor.observe(
            viewModelScope,
            UiStateUpdater { remoteModel ->
                setState { copy(appRemoteModel = remoteModel) }
            }
        )

    }


    fun handleUserLocation(location: TellusLocation) {
        // Cancel first so only the latest location's load can write its events.
        eventJob?.cancel()
        eventJob = viewModelScope.launch {
            locationInteractor.loadLocationEvents(location)
        }
    }

    fun fetchEventsIfEmpty() {
        val hasEvents = state().earthquakeModels.isNullOrEmpty()
            .not()
        val isJobRunning = eventJob?.isActive == true
        // Fetch only when no events are held (null or empty) and no load is active.
        if (hasEvents.not() && isJobRunning.not()) {
            viewModelScope.launch {
                fetchEventsAndSave()
            }
        }
    }

    suspend fun applyLocationToModel(
        model: UserPreferenceModel,
        location: TellusLocation,
    ): UserPreferenceModel {
        // Only a missing provider is derived from the location. A provider that is already set is
        // kept, and nothing is saved.
        if (model.mapPreference.eventProvider == null) {
            val eventSource = MapUtils.sourceForLocation(location)
            Timber.d("[INITIAL] eventSource $eventSource")
            val updated = model.copy(
                mapPreference = model.mapPreference.copy(eventProvider = eventSource)
            )
            // Saved before returning, so the stored preference matches the returned model.
            userPreferenceManager.save(updated)
            return updated
        }
        return model
    }


    private suspend fun prepareEvents(
        list: List<EarthquakeModel>,
    ): List<EarthquakeModel> {

        // Only events below the remote limit (30 by default) are reverse geocoded
        val limit = state().appRemoteModel.dashboardSettings?.reverseGeocodeEventsLimit ?: 30


        // A limit of 0 or below selects nothing and returns the list unchanged. For example, 50
        // events with a limit of 30 geocode indices 0 to 29.
        val indicesToGeocode = list.indices
            .filter { index ->
                val shouldGeocode = index < limit

                shouldGeocode
            }

        if (indicesToGeocode.isEmpty()) {
            return list
        }


        // Geocodes run concurrently. Each result carries its index so it maps back to its event.
        val deferredGeocodes = indicesToGeocode.map { index ->
            val event = list[index]
            viewModelScope.async {
                reverseGeocodeEvent(event, index)
            }
        }

        Timber.d("[GEOCODE] Geocoding ${deferredGeocodes.size} events")

        // awaitAll fails as soon as any geocode fails, and then no place names are applied.
        val geocodeResults = deferredGeocodes.awaitAll()

        Timber.d("[GEOCODE] Geocoding finished")


        val updatedList = list.toMutableList()
        // A null or empty name keeps the event's existing place. Locale.ROOT keeps upper-casing
        // independent of the device language.
        geocodeResults.forEach { (index, placeName) ->
            if (placeName != null && placeName.isNotEmpty()) {
                updatedList[index] =
                    updatedList[index].copy(place = placeName.uppercase(Locale.ROOT))
            }
        }

        // Returns a new list, so the caller's list is left untouched.
        return updatedList.toList()
    }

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

    override fun createState(): BottomSheetState? {
        return ResetMapAction.RESET
    }

    override fun handleEvent(event: MapEvent) {

        when (event) {
            is MapActions -> {
                // Nothing is shared when there are no events.
                state().earthquakeModels?.firstOrNull()?.let {
                    sendEvent(OnShare(it))
                }
            }

            is ShowEventDetail -> {
                setBottomSheetState { EventDetails(eventModel = event.event) }
                sendEvent(ShowBottomSheet)
            }

            is SetMapZoom -> sendEvent(ClickLambda(event.zoomLevel))
            is OnInfoDetailsClick -> sendEvent(ShowInfoDetails)
            is RefreshEvents -> {
                viewModelScope.launch {
                    refreshEvents()
                }
            }

            is ScrollToItem -> {
                sendEvent(ScrollToItemEffect(event.earthquakeModel))
            }

            is OnItemTap -> {
                sendEvent(MoveToItemEffect(event.earthquakeModel))
            }

            is DisplayEvents -> {
                // Cancel the running load so it cannot overwrite the events shown here.
                eventJob?.cancel()
                setState {
                    copy(
                        false,
                        null,
                        earthquakeModels = event.events,
                        userLocation = locationInteractor.currentLocation()
                    )
                }
                // events must not be empty, because first() throws on an empty list.
                sendEvent(
                    MoveToItemEffect(
                        event.events.first()
                    )
                )
            }

            OnShareEventClick -> {
                sendEvent(ShareEvent)
            }

            is OnApplyFilters -> {
                viewModelScope.launch {
                    applyFilters(event.mapPreference)
                }
            }

            RequestLocationPermission -> sendUiEvent(PermissionResult.Granted)

            is OpenEventSource -> {
                val earthquakeModel = event.earthquakeModel
                val url = earthquakeModel.url
                // Events without a url open nothing.
                if (url != null) {
                    val destination = Screens.WebView
                    val provider = earthquakeModel.eventAuthor.name.uppercase(Locale.ROOT)
                    navigationManager.navigate(NavigationRequest(url, provider, destination.route))
                }
            }

            EnsurePermissions -> {
                val loc = locationInteractor.currentLocation()
                handleUserLocation(loc)
            }

            PaywallEffect -> {
                viewModelScope.launch {
                    openPaywallScreen()
                }
            }

            ResetMap -> {

                // Cancelling makes isActive false at once, so the fetchEventsIfEmpty below is not
                // blocked by the old job.
                eventJob?.cancel()


                val appRemoteModel = state().appRemoteModel
                // Remote settings are carried over because the reset does not fetch them again.
                setState { defaultState().copy(appRemoteModel = appRemoteModel) }


                fetchEventsIfEmpty()
            }

            OnFiltersClick -> sendEvent(ShowFilters)
        }
    }
}
