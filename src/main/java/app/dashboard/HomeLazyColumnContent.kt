/*
 * Builds the dashboard's lazy list from the current DashboardState in a fixed order: two sticky
 * headers, the optional last-event items, a crossfade item, the optional locations list with its
 * footer, an item shown unless ads are turned off, and a closing crossfade item. Each entry wraps
 * a composable object in composableLambdaInstance and passes on the shared view model, trackers,
 * handlers and callbacks this class holds. Visibility decisions come from the state and permission
 * checks at the moment invoke runs, so a new state needs a new invocation before the list changes.
 */
package app.dashboard

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.analytics.AnalyticsTracker
import app.compose.ComposeState
import app.dashboard.ScreenContentLambda
import app.launcher.ResultLauncher
import app.permissions.PermissionChecks
import app.request.LocationRequestHandler
import app.settings.PreferenceStore
import app.ui.util.DashboardUi
import com.zaltelor.salvatore.notification.NotificationController
import earthquake.model.EarthquakeModel

/** LazyColumn content of the dashboard. */
class HomeLazyColumnContent(
    @JvmField val context: Context,
    @JvmField val uiState: DashboardState,
    @JvmField val viewModel: DashboardViewModel,
    @JvmField val preferencesDataStore: PreferenceStore,
    @JvmField val analyticsTracker: AnalyticsTracker,
    @JvmField val index: Int,
    @JvmField val notificationController: NotificationController,
    @JvmField val locationRequestHandler: LocationRequestHandler,
    @JvmField val onAction: () -> Unit,
    @JvmField val composeState: ComposeState,
    @JvmField val resultLauncher: ResultLauncher,
    @JvmField val lazyValue: Lazy<Any>
) : Function1<LazyListScope, Unit> {

    /**
     * Items appear in call order, so reordering these calls reorders the screen; each integer
     * passed to composableLambdaInstance is that lambda's group key and should stay distinct and
     * unchanged.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        val context: Context = context
        val uiState: DashboardState = uiState
        val viewModel: DashboardViewModel = viewModel

        lazyColumn.stickyHeader(
            content = composableLambdaInstance(-1560604401, true, ScreenContentLambda(uiState, context, viewModel, 1))
        )

        // ── Notification permission warning (disabled at OS or app level) ────
        val showNotificationWarning: Boolean =
            (!PermissionChecks.hasNotificationPermission(context) ||
             !uiState.preferences.notificationPreference.isNotificationsEnabled) && !uiState.loading
        // The warning header is always added, and the flag only tells SectionLambda whether to
        // show it. For example, with notification permission granted, notifications turned off in
        // preferences and loading false, the flag is true; while loading it is always false.
        lazyColumn.stickyHeader(
            content = composableLambdaInstance(1307425734, true, SectionLambda(0, viewModel, showNotificationWarning))
        )

        // ── Last event section (only shown when an event is set) ──
        val lastEvent: EarthquakeModel? = uiState.lastEventNotified
        // Both last-event items are added only for a non-null lastEventNotified, and the
        // smart-cast value goes to the second one.
        if (lastEvent != null) {
            lazyColumn.item(content = composableLambdaInstance(196348675, true, ViewModelLambda(viewModel, 4)))
            lazyColumn.item(
                content = composableLambdaInstance(
                    -1222073286,
                    true,
                    ScreenContentLambda(viewModel, lastEvent, preferencesDataStore, 2)
                )
            )
        }

        lazyColumn.item(
            content = composableLambdaInstance(
                1942831628,
                true,
                CrossfadeItemContent(
                    uiState,
                    viewModel,
                    analyticsTracker,
                    index,
                    notificationController,
                    locationRequestHandler,
                    context,
                    onAction,
                    composeState
                )
            )
        )

        // ── Locations list ───────────────────────────────────────────────────
        if (DashboardUi.shouldShowLocations(uiState)) {
            // Entries are copied into a list so rows can be reached by index; with no locations
            // zero rows are emitted, but the footer below is still added.
            val list = uiState.locations.entries.toList()
            // The key is null, so rows are identified by position; the content type comes from
            // ListContentType over the same list.
            lazyColumn.items(
                list.size,
                null,
                ListContentType(0, list),
                composableLambdaInstance(
                    -632812321,
                    true,
                    LocationItemContent(
                        list,
                        analyticsTracker,
                        viewModel,
                        index,
                        uiState,
                        notificationController,
                        locationRequestHandler,
                        context,
                        onAction,
                        composeState
                    )
                )
            )
            lazyColumn.item(
                content = composableLambdaInstance(
                    1760950951,
                    true,
                    LocationsFooterContent(uiState, analyticsTracker, resultLauncher, viewModel, lazyValue)
                )
            )
        }

        val showAds: Boolean? = uiState.appRemoteModel.userPreferenceModel?.isShowAds
        // Only an explicit false hides this item: a missing user preference model or a null flag
        // shows it, just like true.
        if (showAds == null || showAds != false) {
            lazyColumn.item(
                content = composableLambdaInstance(
                    -2133549218,
                    true,
                    PlaceListItem(
                        uiState,
                        notificationController,
                        locationRequestHandler,
                        context,
                        analyticsTracker,
                        onAction,
                        viewModel,
                        composeState
                    )
                )
            )
        }

        lazyColumn.item(
            content = composableLambdaInstance(
                855089539,
                true,
                CrossfadeItemContent(
                    uiState,
                    analyticsTracker,
                    viewModel,
                    index,
                    notificationController,
                    locationRequestHandler,
                    context,
                    onAction,
                    composeState
                )
            )
        )
    }
}
