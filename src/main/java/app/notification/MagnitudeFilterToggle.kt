/*
 * Composes one of two filter switches, each a ThemedSurface bound to a boolean from preferences
 * and wired to a MagnitudeToggleHandler kept in the composition. The handler is rebuilt only when
 * settingsState changes instance or its slot is empty. Recompositions therefore reuse the same
 * callback, while the switch's checked value is reread on every run.
 */
package app.notification

import androidx.compose.runtime.Composer
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import controls.Controls

/**
 * Index 0 composes the distance filter switch and any other index composes the minimum magnitude
 * switch. Both hand MagnitudeToggleHandler a code that matches the index.
 */
class MagnitudeFilterToggle(
    private val preferences: UserPreferenceModel,
    private val settingsState: NotificationViewModel,
    private val index: Int,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        when (index) {
            0 -> {
                // Skips when the mask gives 16 under 0x11 and the composer can skip, keeping the
                // previous switch.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val hasDistanceFilter = preferences.notificationPreference.hasDistanceFilter
                    composer.startReplaceGroup(796834410)
                    // No context is captured here, unlike AlertToggleSection, so settingsState is
                    // the only instance that invalidates the handler.
                    val invalid = composer.changedInstance(settingsState)
                    var eventFactory = composer.rememberedValue()
                    if (invalid || eventFactory == Composer.Empty) {
                        eventFactory = MagnitudeToggleHandler(settingsState, 0)
                        composer.updateRememberedValue(eventFactory)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, hasDistanceFilter, eventFactory as Function1<Boolean, Unit>, composer, 0)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any index other than 0, including negative ones, takes this branch.
                    val isEnabled = preferences.notificationPreference.hasMinMagnitude
                    composer.startReplaceGroup(796994027)
                    val invalid = composer.changedInstance(settingsState)
                    var onToggle = composer.rememberedValue()
                    if (invalid || onToggle == Composer.Empty) {
                        onToggle = MagnitudeToggleHandler(settingsState, 1)
                        composer.updateRememberedValue(onToggle)
                    }
                    composer.endReplaceGroup()
                    Controls.ThemedSurface(null, isEnabled, onToggle as Function1<Boolean, Unit>, composer, 0)
                }
            }
        }
    }
}
