/*
 * Map action for a tapped event, answered with a MoveToItemEffect.
 */
package app.earthquake.map

import earthquake.model.EarthquakeModel

data class OnItemTap(
    val earthquakeModel: EarthquakeModel,
) : MapAction()
