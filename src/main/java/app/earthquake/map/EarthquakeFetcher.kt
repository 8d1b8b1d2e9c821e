/*
 * Loads earthquakes for one location into the map screen's state as an extension of MapViewModel.
 * It resolves the location, marks the state as loading, reads stored preferences, picks a provider
 * and builds a FilterModel for fetchEventsUseCase. The result is sorted and filtered by
 * filterEarthquakes on a background dispatcher, then published as a list, an empty-list error or a
 * network error.
 */
package app.earthquake.map

import app.model.ErrorType
import app.state.StatusException
import app.map.util.sourceForLocation
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.toIngvStartTimeString
import com.zaltelor.salvatore.core.model.toSortOrder
import com.zaltelor.salvatore.core.model.toStartTimeString
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Loads earthquakes for the given location (or device location if null), handles loading state,
 * errors, and applies the result to UI state.
 */
internal suspend fun MapViewModel.fetchEarthquakes(initialLocation: TellusLocation?) {
    // A null argument falls back to the device location, and the code below still handles a null
    // location.
    val location = initialLocation ?: locationInteractor.getCurrentLocation()

    Timber.tag("fetchEarthquakes").d(location.toString())

    // Setting loading and clearing any earlier error first means a stale error is not shown while
    // the reload runs.
    setState {
        (this as MapUiState).copy(
            loading = true,
            errorType = null
        )
    }

    try {
        var userPreferenceModel =
            userPreferenceManager.get()
        userPreferenceModel =
            applyLocationToModel(userPreferenceModel, location)

        // A provider stored in the preferences wins, and sourceForLocation is used only when none
        // is set.
        val eventProvider = userPreferenceModel.mapPreference.eventProvider
            ?: sourceForLocation(location)

        val mapPreference = userPreferenceModel.mapPreference
        // With the distance filter on, the radius is 25. With it off and a location known, it is
        // 180. With it off and no location, it is null, so no radius is sent.
        val maxRadius = if (mapPreference.filterByDistance) {
            25
        } else if (mapPreference.filterByDistance == false && location != null) {
            180
        } else {
            null
        }
        // With the magnitude filter off, a fixed floor of 2.0 is still applied. With it on, the
        // user's minMagnitude is used.
        val minMag = if (!mapPreference.filterByMagnitude) 2.0
        else mapPreference.minMagnitude
        // The limit comes from the remote maps settings and defaults to 300 when those are absent.
        val earthquakeModels = fetchEventsUseCase.loadEarthquakes(
            FilterModel(
                startTime = if (eventProvider == EventProvider.ingv) {
                    // The ingv provider gets its own start-time format, and all other providers
                    // share the generic one.
                    mapPreference.dateFilter.toIngvStartTimeString()
                } else mapPreference.dateFilter.toStartTimeString(),
                latitude = location?.lat,
                longitude = location?.lng,
                maxRadius = maxRadius,
                orderBy = mapPreference.orderBy.toSortOrder(),
                eventProvider = eventProvider,
                limit = (this.getState() as MapUiState).appRemoteModel.mapsSettings?.maxLoadableEvents
                    ?: 300,
                minMag = minMag
            )
        )

        val (sorted, byId) = withContext(Dispatchers.Default) {
            filterEarthquakes(
                earthquakes = earthquakeModels,
                prefs = userPreferenceModel,
                userLocation = location,
                provider = eventProvider
            )
        }
        // An empty result still stores mapPreference, so the screen shows the current filters next
        // to the EmptyList error, while the earlier list is kept.
        if (sorted.isEmpty()) {
            Timber.tag("fetchEarthquakes").d("no events")

            setState {
                (this as MapUiState).copy(
                    loading = false,
                    errorType = ErrorType.EmptyList,
                    mapPreference = userPreferenceModel.mapPreference
                )
            }
            return
        }

        Timber.tag("fetchEarthquakes").d(sorted.size.toString())

        // Only emsc results go through prepareEvents, and other providers use the sorted list as
        // is.
        val itemsToUse = if (eventProvider == EventProvider.emsc) prepareEvents(sorted) else sorted
        setState {
            (this as MapUiState).copy(
                loading = false,
                earthquakeModels = itemsToUse,
                userLocation = location,
                mapPreference = userPreferenceModel.mapPreference
            )
        }

        // The scroll is sent after the new list is in state, so position 0 is the first new event.
        setEffect { ScrollToItemEffect(0) }
    } catch (e: StatusException) {
        Timber.e(e)
        // Status code 1 ends loading with no error and leaves the shown list unchanged, and every
        // other code is a network error.
        if (e.code != 1) {
            setState {
                (this as MapUiState).copy(
                    loading = false,
                    errorType = ErrorType.NetworkError
                )
            }
        } else {
            Timber.tag("fetchEarthquakes").d("no error")

            setState {
                (this as MapUiState).copy(
                    loading = false,
                    errorType = null
                )
            }
        }
    } catch (e: CancellationException) {
        // A cancelled load (DisplayEvents, a newer location, a reset) leaves the state as its canceller set it.
        throw e
    } catch (e: Exception) {
        // Any other failure is shown as a network error. Cancellation is rethrown above, so it
        // never reaches this branch.
        Timber.e(e)
        setState {
            (this as MapUiState).copy(
                loading = false,
                errorType = ErrorType.NetworkError
            )
        }
    }
}
