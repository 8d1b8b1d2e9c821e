/*
 * Renders the body of the dashboard's bottom sheet. A close header that sends HideBottomSheetEvent
 * is drawn for every sheet state. Below it, the subtype of the captured sheet state chooses the
 * content: a spacer, an earthquake's detail, weather details, an event list, or one of three text
 * cards. Values are read from the captured dashboard state. User actions go back to the view model
 * as events or through ActionDispatcher.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsTracker
import app.cards.CardFooter
import app.compose.BottomSheetState
import app.eventfeed.EventListContent
import app.event.ui.EventList
import app.map.util.CloseHeader
import app.settings.ShareEventAction
import app.ui.settings.WeatherDetails

/**
 * Everything is held in plain constructor properties, not observed state, so the rendered content
 * reflects the values as they were when this instance was built.
 */
class SafetyBottomSheetContent(
    private val viewModel: DashboardViewModel,
    private val sheetState: BottomSheetState,
    private val uiState: DashboardState,
    private val preferenceState: Lazy<*>,
    private val context: Context,
    private val navigator: PaddingValues,
    private val labelState: Lazy<*>,
) {
    @Composable
    public operator fun invoke(scope: ColumnScope) {
        CloseHeader(
            null,
            { viewModel.sendEvent(HideBottomSheetEvent) }, currentComposer, 0)
        when (sheetState) {
            is HiddenBottomSheet -> {
                // The hidden state still emits a 1 dp spacer, so the column below the header is
                // never empty.
                Spacer(modifier = Modifier.height(1.dp))
            }

            is EarthquakeDetail -> {
                val event = sheetState.event
                val unitOfMeasure = uiState.userPreferenceModel.unitOfMeasure
                // Each of the two tap callbacks builds a fresh ActionDispatcher for this sheet
                // state when tapped, with kinds 0 and 1. Sharing goes through ShareEventAction,
                // which receives the lazy dependency after an unchecked cast.
                EventList(
                    event,
                    unitOfMeasure,
                    null,
                    { ActionDispatcher(viewModel, sheetState, 0)() },
                    { ActionDispatcher(viewModel, sheetState, 1)() },
                    null,
                    ShareEventAction(context, sheetState, preferenceState as Lazy<AnalyticsTracker>),
                    navigator,
                )
            }

            is WeatherDetail -> {
                val weather = sheetState.weatherModel
                val unitOfMeasure = uiState.userPreferenceModel.unitOfMeasure
                WeatherDetails(
                    weatherModel = weather,
                    globalPadding = navigator,
                    unitOfMeasure = unitOfMeasure)
            }

            is EarthquakesList -> {
                val events = sheetState.eventList
                val remoteModel = uiState.appRemoteModel
                val adsConfig = remoteModel.dashboardSettings
                // Ads show unless either flag is explicitly false, and a null flag or null
                // settings counts as allowed. For example, null dashboardSettings with showAds
                // true gives true, while showAdsIntoList false gives false whatever showAds holds.
                val showAds: Boolean = adsConfig?.showAdsIntoList != false && remoteModel.showAds != false
                EventListContent(
                    navigator = navigator,
                    eventModel = events,
                    viewModel = viewModel,
                    showAds = showAds)
            }

            is InfoSheet -> {
                // Info and notice sheets share the footer card layout. They differ only in their
                // strings; the button closes the sheet.
                CardFooter(navigator = navigator, title = stringResource(2131820620), text = stringResource(2131820619), buttonText = stringResource(2131820618), onTap = { viewModel.sendEvent(HideBottomSheetEvent) })
            }

            is NoticeSheet -> {
                // As with the other two cards, the text comes only from resources, never from the
                // sheet state, and the button only closes the sheet.
                CardFooter(navigator = navigator, title = stringResource(2131820653), text = stringResource(2131820652), buttonText = stringResource(2131820651), onTap = { viewModel.sendEvent(HideBottomSheetEvent) })
            }

            is PromptSheet -> {
                CardFooter(
                    navigator,
                    stringResource(2131821034),
                    stringResource(2131821033),
                    stringResource(2131821032),
                    { viewModel.sendEvent(HideBottomSheetEvent) })
            }
        }
    }
}
