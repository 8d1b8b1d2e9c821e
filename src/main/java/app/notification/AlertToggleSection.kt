/*
 * Composes one piece of the alert settings, chosen by index. Indices 0 to 3 and 5 each draw a
 * single ThemedSurface bound to one notification flag. Index 4 nests three ContainerSection cards
 * that compose this class again with indices 1, 2 and 3, and any other index nests one card that
 * composes it with index 5. Each switch rereads its flag from preferences on every run and pairs
 * it with a ToggleEventFactory remembered in the composition, so one callback instance survives
 * recompositions until settingsState or context changes.
 */
package app.notification

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import cards.ElevatedCardScope
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import controls.Controls

/**
 * Holds no state beyond its four constructor values. Nested cards create new instances with the
 * same preferences, settingsState and context but a different index.
 */
class AlertToggleSection(
    private val preferences: UserPreferenceModel,
    private val settingsState: NotificationViewModel,
    private val context: Context,
    private val index: Int,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        // The index is fixed per instance, so an instance always composes the same branch. Each
        // branch opens its own replace-group key, so one branch's remembered callback is not read
        // back as another's.
        when (index) {
            0 -> {
                // Skips when the change mask reports no change and the composer allows skipping.
                // For changed = 16, 16 and 0x11 gives 16 and the previous output is kept; for
                // changed = 17 the result is 17, so the switch recomposes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Read outside the remembered group, so the switch shows the current flag even
                    // when the callback is reused.
                    val isNotificationsEnabled = preferences.notificationPreference.isNotificationsEnabled
                    composer.startReplaceGroup(90139577)
                    // The callback is rebuilt only when settingsState or context is a different
                    // instance, or when the slot is still empty on first composition. Otherwise
                    // the stored ToggleEventFactory is reused, which keeps the lambda handed to
                    // ThemedSurface stable.
                    val invalid = composer.changedInstance(settingsState) or composer.changedInstance(context)
                    var eventFactory = composer.rememberedValue()
                    if (invalid || eventFactory == Composer.Empty) {
                        eventFactory = ToggleEventFactory(0, context, settingsState)
                        composer.updateRememberedValue(eventFactory)
                    }
                    composer.endReplaceGroup()
                    // The cast requires the remembered object to implement Function1<Boolean,
                    // Unit>; if it does not, a ClassCastException is thrown here.
                    Controls.ThemedSurface(null, isNotificationsEnabled, eventFactory as Function1<Boolean, Unit>, composer, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same pattern as index 0, with code 1 and the earthquake flag.
                    val isEarthquakeEnabled = preferences.notificationPreference.isEarthquakeAlertEnabled
                    composer.startReplaceGroup(90580252)
                    val invalid = composer.changedInstance(settingsState) or composer.changedInstance(context)
                    var eventFactory = composer.rememberedValue()
                    if (invalid || eventFactory == Composer.Empty) {
                        eventFactory = ToggleEventFactory(1, context, settingsState)
                        composer.updateRememberedValue(eventFactory)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, isEarthquakeEnabled, eventFactory as Function1<Boolean, Unit>, composer, 0)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val isEnabled = preferences.notificationPreference.isTsunamiAlertEnabled
                    composer.startReplaceGroup(90640537)
                    val invalid = composer.changedInstance(settingsState) or composer.changedInstance(context)
                    var onToggle = composer.rememberedValue()
                    if (invalid || onToggle == Composer.Empty) {
                        onToggle = ToggleEventFactory(2, context, settingsState)
                        composer.updateRememberedValue(onToggle)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, isEnabled, onToggle as Function1<Boolean, Unit>, composer, 0)
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val isEnabled = preferences.notificationPreference.isWeatherAlertEnabled
                    composer.startReplaceGroup(90700537)
                    val invalid = composer.changedInstance(settingsState) or composer.changedInstance(context)
                    var onToggle = composer.rememberedValue()
                    if (invalid || onToggle == Composer.Empty) {
                        onToggle = ToggleEventFactory(3, context, settingsState)
                        composer.updateRememberedValue(onToggle)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, isEnabled, onToggle as Function1<Boolean, Unit>, composer, 0)
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each card gets a composableLambda wrapper whose key must stay unique and
                    // constant across recompositions, because the runtime finds the lambda's group
                    // by it. The wrapped content is a new AlertToggleSection for one alert kind.
                    ElevatedCardScope.ContainerSection(
                        null,
                        ComposableSingletons.lambdaEarthquake,
                        composableLambda(composer, 1404054517, true, AlertToggleSection(preferences, settingsState, context, 1)),
                        composer,
                        432,
                        1,
                    )
                    ElevatedCardScope.ContainerSection(
                        null,
                        ComposableSingletons.lambdaTsunami,
                        composableLambda(composer, 224109036, true, AlertToggleSection(preferences, settingsState, context, 2)),
                        composer,
                        432,
                        1,
                    )
                    ElevatedCardScope.ContainerSection(
                        null,
                        ComposableSingletons.lambdaWeather,
                        composableLambda(composer, -1045507155, true, AlertToggleSection(preferences, settingsState, context, 3)),
                        composer,
                        432,
                        1,
                    )
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Codes 0 to 4 go to the five switch branches in order, so this branch, index
                    // 5, hands ToggleEventFactory code 4. Index and code must be kept apart when
                    // adding a switch.
                    val isEnabled7 = preferences.notificationPreference.isDogWhistleEnabled
                    composer.startReplaceGroup(90778684)
                    val invalid = composer.changedInstance(settingsState) or composer.changedInstance(context)
                    var eventFactory5 = composer.rememberedValue()
                    if (invalid || eventFactory5 == Composer.Empty) {
                        eventFactory5 = ToggleEventFactory(4, context, settingsState)
                        composer.updateRememberedValue(eventFactory5)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, isEnabled7, eventFactory5 as Function1<Boolean, Unit>, composer, 0)
                }
            }
            else -> {
                // Any index other than 0 to 5 lands here, and the screen passes 6 to get the dog
                // whistle card.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ElevatedCardScope.ContainerSection(
                        null,
                        ComposableSingletons.lambdaDogWhistle,
                        composableLambda(composer, -1796086346, true, AlertToggleSection(preferences, settingsState, context, 5)),
                        composer,
                        432,
                        1,
                    )
                }
            }
        }
    }
}
