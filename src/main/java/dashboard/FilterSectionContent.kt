/*
 * invoke reads the notification preference once and emits three ContainerSection calls, each
 * pairing a title from ComposableSingletons with a toggle. The two optional sliders sit in their
 * own replace groups, so adding or removing one keeps the composer's slot table aligned.
 */
package dashboard

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambda
import app.notification.AlertToggleSection
import app.notification.ComposableSingletons
import app.notification.MagnitudeFilterToggle
import app.notification.MaxDistanceSlider
import app.notification.NotificationViewModel
import app.paywall.MinMagnitudeSlider
import cards.ElevatedCardScope
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * The notification settings' filter card, in compiled form (a ColumnScope content with an
 * explicit composer): the notifications switch, the distance filter switch with its slider while
 * the filter is on, and the minimum-magnitude switch with its slider while that filter is on. The
 * sliders share [maxDistanceState] and [minMagnitudeState] with the screen.
 */
class FilterSectionContent(
    private val preferences: UserPreferenceModel,
    private val settingsState: NotificationViewModel,
    private val context: Context,
    private val maxDistanceState: MutableIntState,
    private val minMagnitudeState: MutableDoubleState,
    @Suppress("unused") private val index: Int,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // Slider visibility follows the preferences this instance was built with, not a value
        // observed here.
        val notification = preferences.notificationPreference
        // Each composableLambda key is a fixed integer that must stay distinct per call, so the
        // composer can tell the sections apart across recompositions.
        ElevatedCardScope.ContainerSection(
            null,
            ComposableSingletons.lambdaNotification,
            composableLambda(composer, 1468950133, true, AlertToggleSection(preferences, settingsState, context, 0)),
            composer,
            432,
            1,
        )
        // This toggle differs from the magnitude section's toggle only in its last argument, 0
        // here and 1 there.
        ElevatedCardScope.ContainerSection(
            null,
            ComposableSingletons.lambdaMaxDistance,
            composableLambda(composer, -1178400531, true, MagnitudeFilterToggle(preferences, settingsState, 0)),
            composer,
            432,
            1,
        )
        // The start and end group calls must stay paired on both paths of the if. This keeps the
        // slot table consistent when hasDistanceFilter flips between recompositions.
        composer.startReplaceGroup(-1361226391)
        if (notification.hasDistanceFilter) {
            // The slider is called with the card's own scope and composer, so it is laid out
            // inside this column.
            MaxDistanceSlider(preferences, settingsState, maxDistanceState).invoke(scope, composer, 0)
        }
        composer.endReplaceGroup()
        ElevatedCardScope.ContainerSection(
            null,
            ComposableSingletons.lambdaMinMagnitude,
            composableLambda(composer, 1930371446, true, MagnitudeFilterToggle(preferences, settingsState, 1)),
            composer,
            432,
            1,
        )
        composer.startReplaceGroup(-1360805137)
        if (notification.hasMinMagnitude) {
            // The lambda is cast to its compiled (Composer, Int) form so it can run with the
            // explicit composer passed in.
            val slider: @Composable () -> Unit = { MinMagnitudeSlider(settingsState, minMagnitudeState) }
            @Suppress("UNCHECKED_CAST")
            (slider as (Composer, Int) -> Unit).invoke(composer, 0)
        }
        composer.endReplaceGroup()
    }
}
