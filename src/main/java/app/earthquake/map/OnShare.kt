/*
 * Map command to share one event: the first listed, or the open sheet's.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel

data class OnShare(
    val earthquakeModel: EarthquakeModel,
) : MapCommand()
