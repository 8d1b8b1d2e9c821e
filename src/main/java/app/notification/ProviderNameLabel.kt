package app.notification

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import widgets.TextLabels
import java.util.Locale
import app.theme.LocalThemeColors

/**
 * Shows the notification provider's name as an uppercase label in the secondary colour.
 */
class ProviderNameLabel(
    private val preferences: UserPreferenceModel,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(
        scope: Any,
        composer: Composer,
        num: Int,
    ) {
        if ((num and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val labels = TextLabels.INSTANCE
            composer.startReplaceGroup(-105186886)
            val spacing = composer.consume(LocalThemeColors.spacing)
            composer.endReplaceGroup()
            val labelModifier: Modifier =
                Modifier.padding(
                    horizontal = spacing.space16,
                )
            val name: String = preferences.notificationPreference.notificationProvider.name
            // Locale.ROOT keeps the label independent of the device locale. Under a Turkish locale
            // "i" would become "İ" rather than "I".
            val upperCase: String =
                name
                    .uppercase(
                        locale =
                            Locale.ROOT,
                    )
            composer.startReplaceGroup(1030502403)
            val colors = composer.consume(LocalThemeColors.colors)
            composer.endReplaceGroup()
            labels.drawTextLabel(
                labelModifier,
                upperCase,
                colors.secondary,
                0,
                T0.f(3),
                composer,
                0,
                8,
            )
        }
    }
}
