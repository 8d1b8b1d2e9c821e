package app.earthquake.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.filter.FilterScreen

/**
 * The Filters branch of MapSheetContent: the filter screen for the sheet's preferences.
 */
@Composable
internal fun FiltersSheetContent(viewModel: MapViewModel, detail: Filters, innerPadding: PaddingValues) {
    // The location comes from the view model's current state at composition, not from the
    // uiState parameter.
    FilterScreen.renderContent(
        detail.userPreferenceModel,
        viewModel,
        innerPadding,
        viewModel.getState().userLocation,
        currentComposer,
        0
    )
}
