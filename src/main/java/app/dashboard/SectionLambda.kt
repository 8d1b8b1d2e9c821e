/*
 * Renders the add-location section and the notification settings section through one class. kind 2
 * shows kind 1 inside AnimatedVisibility, and kind 1 lays out the add-location button whose
 * modifier comes from kind 0. Any other kind reinterprets the same five fields as notification
 * objects.
 */
package app.dashboard

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.analytics.AnalyticsTracker
import app.components.AddLocationButton
import app.notification.AlertToggleSection as NotificationToggleRow
import app.notification.NotificationViewModel
import app.notification.notificationSectionTitle
import app.state.showAddLocation
import app.ui.SettingsRow
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.theme.LocalThemeColors
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import com.zaltelor.salvatore.core.model.TellusLocation
import dashboard.FilterSectionContent as NotificationOptions

/**
 * Shared body of several dashboard content lambdas; [kind] selects which one runs.
 */
internal class SectionLambda(
    private val analytics: Any?,
    private val state: Any?,
    private val context: Any?,
    private val viewModel: Any?,
    private val dialogState: Any?,
    private val kind: Int
) {
    /**
     * Always builds kind 2, mapping the typed dashboard arguments onto the untyped fields in the
     * order that kinds 0 to 2 cast them back.
     */
    constructor(
        state: DashboardState,
        analytics: AnalyticsTracker,
        context: ManagedActivityResultLauncher<TellusLocation?, TellusLocation?>,
        viewModel: DashboardViewModel,
        dialogState: Lazy<*>
    ) : this(analytics, state, context, viewModel, dialogState, 2)

    /**
     * The receiver is a Modifier for kind 0 and a ColumnScope for kinds other than 0 to 2; kinds 1
     * and 2 ignore it. Kind 0 returns a Modifier and every other kind returns Unit. A field whose
     * type does not fit the kind throws ClassCastException.
     */
    @Composable
    operator fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = receiver as Modifier
                // A Long state, starting at 0, kept across recompositions and handed to
                // AddLocationClick.
                val clickState = remember { mutableStateOf(0L) }
                return modifier.clickable(
                    enabled = true,
                    onClickLabel = null,
                    onClick = AddLocationClick(
                        clickState,
                        analytics as AnalyticsTracker,
                        state as DashboardState,
                        context as ManagedActivityResultLauncher<TellusLocation?, TellusLocation?>,
                        viewModel as DashboardViewModel,
                        dialogState as Lazy<*>
                    )
                )
            }
            1 -> {
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = LocalThemeColors.spacing.current.large.dp)
                    .composed {
                        // Kind 0 calls remember, so it runs inside composed, which gives it a
                        // composition for each element the modifier is applied to.
                        SectionLambda(analytics, state, context, viewModel, dialogState, 0).invoke(this) as Modifier
                    }
                // Vertical padding uses the large spacing; the button then gets small spacing
                // above and medium spacing below on top of it.
                val bottomPadding = LocalThemeColors.spacing.current.medium.dp
                AddLocationButton(
                    modifier.padding(top = LocalThemeColors.spacing.current.small.dp, bottom = bottomPadding),
                    false
                )
                return Unit
            }
            2 -> {
                // Shows the button only while the dashboard state's showAddLocation() is true, and
                // animates it in and out.
                AnimatedVisibility(visible = (state as DashboardState).showAddLocation()) {
                    SectionLambda(analytics, state, context, viewModel, dialogState, 1).invoke(this)
                }
                return Unit
            }
            else -> {
                // Here the fields change meaning: analytics holds the preferences, state holds the
                // notification view model, and viewModel and dialogState hold an int state and a
                // double state.
                val scope = receiver as ColumnScope
                val notificationViewModel = state as NotificationViewModel
                val model = analytics as UserPreferenceModel
                SettingsRow(
                    title = notificationSectionTitle,
                    content = {
                        NotificationToggleRow(model, notificationViewModel, context as Context, 0).invoke(scope, currentComposer, 0)
                    }
                )
                // Notification options are composed only while notifications are enabled in the
                // preferences.
                scope.AnimatedVisibility(
                    visible = model.notificationPreference.isNotificationsEnabled,
                    content = {
                        NotificationOptions(
                            model,
                            notificationViewModel,
                            context as Context,
                            viewModel as MutableIntState,
                            dialogState as MutableDoubleState,
                            3
                        ).invoke(this, currentComposer, 0)
                    }
                )
                return Unit
            }
        }
    }
}
