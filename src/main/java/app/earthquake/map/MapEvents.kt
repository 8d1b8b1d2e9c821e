package app.earthquake.map

import earthquake.model.EarthquakeModel

/** Share the first event shown. */
object MapActions : MapAction()

/** The info button of the event detail sheet was tapped. */
data class OnInfoDetailsClick(val event: EarthquakeModel) : MapAction()

/** Load the events again for the location shown. */
object RefreshEvents : MapAction()

/** Share the event of the detail sheet. */
object OnShareEventClick : MapAction()

/** Ask for the location permission. */
object RequestLocationPermission : MapAction()

/** Open the event's page at its provider. */
data class OpenEventSource(val earthquakeModel: EarthquakeModel) : MapAction()

/** Load the events around the device location. */
object EnsurePermissions : MapAction()

/** Open the paywall. */
object PaywallEffect : MapAction()

/** Back to the default state, then load again. */
object ResetMap : MapAction()

/** Open the filter sheet. */
object OnFiltersClick : MapAction()

// The map button clicks of SelectionCallback (kinds 0, 1, 2, 4, 5). No screen draws those buttons
// and MapViewModel does not handle these events.

/** Open the settings. */
object OpenSettings : MapAction()

/** Show the magnitude legend. */
object ShowLegend : MapAction()

/** The map's action button. */
object ActionCallback : MapAction()

/** Show or hide the bottom sheet. */
object ToggleSheet : MapAction()

/** Load again after an error. */
object RetryLoad : MapAction()
