package app.earthquake.list

import app.earthquake.map.MapViewModel
import app.earthquake.map.OnFiltersClick

/** A tap on a filter summary chip: opens the filter sheet. */
class MapViewModelCallback(private val viewModel: MapViewModel) : () -> Unit {
    override fun invoke() = viewModel.sendEvent(OnFiltersClick)
}
