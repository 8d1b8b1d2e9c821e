package app.threading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import app.notification.NotificationViewModel
import app.notification.ScreenState
import app.paywall.PreferenceItemLambda
import com.zaltelor.salvatore.core.model.NotificationPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * The provider sheet's list: one row per EventProvider entry, in declaration order. (Moved from
 * LambdaDispatcher kind 12.)
 */
class ProviderListContent(
    private val eventProviders: NotificationViewModel,
    private val screenState: ScreenState,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyListScope: LazyListScope) {
        val notificationEventProviders = NotificationPreference.EventProvider.entries.toTypedArray()
        lazyListScope.items(
            notificationEventProviders.size,
            null,
            { null },
            PreferenceItemLambda(notificationEventProviders, eventProviders, screenState, 3) as @Composable LazyItemScope.(Int) -> Unit,
        )
    }
}

/**
 * The max-distance slider's drag: stores the shown value in [state] as km. (Moved from
 * LambdaDispatcher kind 13.)
 */
class DistanceSliderChange(
    private val userPreference: UserPreferenceModel,
    private val state: MutableIntState,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        val valueInt = value.toInt()
        // Non-metric values are converted from miles to kilometres.
        state.intValue = if (userPreference.unitOfMeasure == UserPreferenceModel.UnitOfMeasure.metric) valueInt else (valueInt * 1.60934).toInt()
    }
}
