/*
 * Picks the dashboard body from the state, checking the cases in order: a loading indicator first,
 * then an error button when no location is known, then action buttons when all three sections
 * failed, and otherwise the full content. Both error branches build the same two callbacks,
 * navigating to LocationSearch or sending OnGPSRefreshTap(true), and remember them until their
 * keys change.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.connectivity.ConnectionState
import app.navigation2.DirectionNavigator
import app.navigation2.LocationSearch
import app.ui.util.DashboardUi.DashboardContent
import com.google.firebase.analytics.FirebaseAnalytics

class DashboardScreen(
    private val navigator: DirectionNavigator,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onRefresh: () -> Unit,
    private val weatherState: Lazy<FirebaseAnalytics>
) {

    @Composable
    operator fun invoke(uiState: DashboardState, connectionState: ConnectionState, innerPadding: PaddingValues) {
        when {
            uiState.loading -> LoadingIndicator()
            uiState.isLocationNull -> {
                val onInsertManually = remember(navigator) { { navigator.navigate(LocationSearch) } }
                val onRetryGps = remember(viewModel, context) {
                    { viewModel.sendEvent(OnGPSRefreshTap(true)) }
                }

                ErrorButton(
                    onInsertManually = onInsertManually,
                    onRetryGps = onRetryGps
                )
            }

            uiState.isLocationUnavailable -> {
                // Action buttons show unless closestEvents, worldEvents and the forecast are all
                // still loading at once; in that case the regular content is drawn instead, so one
                // settled section is enough to show the buttons.
                if (!(uiState.closestEvents.isLoading && uiState.worldEvents.isLoading && uiState.forecastWeatherModels.isLoading)) {
                    val onInsertManually = remember(navigator) { { navigator.navigate(LocationSearch) } }
                    val onRetryGps = remember(viewModel, context) {
                        { viewModel.sendEvent(OnGPSRefreshTap(true)) }
                    }

                    ActionButtons(
                        onInsertManually = onInsertManually,
                        onRetryGps = onRetryGps
                    )
                } else DashboardContent(uiState, innerPadding, weatherState.value, onRefresh)
            }

            else -> DashboardContent(uiState, innerPadding, weatherState.value, onRefresh)
        }
    }
}
