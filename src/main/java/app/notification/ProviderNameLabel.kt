/*
 * Composes a full-width, centred label showing the notification provider's name in uppercase. The
 * label is padded horizontally by the theme's space16 and coloured with the theme's secondary
 * colour.
 */
package app.notification

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import java.util.Locale
import app.theme.LocalThemeColors

class ProviderNameLabel(
    private val preferences: UserPreferenceModel,
) : Function3<Any, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: Any,
        composer: Composer,
        num: Int,
    ) {
        // Skips when the mask gives 16 under 0x11 and the composer can skip. Otherwise spacing and
        // colors are consumed from LocalThemeColors, each in its own group.
        if ((num and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-105186886)
            val spacing = composer.consume(LocalThemeColors.spacing)
            composer.endReplaceGroup()
            val labelModifier: Modifier =
                Modifier.padding(
                    horizontal = spacing.space16.dp,
                ).fillMaxWidth()
            val name: String = preferences.notificationPreference.notificationProvider.name
            // Locale.ROOT keeps the uppercase form independent of the device locale.
            val upperCase: String =
                name
                    .uppercase(
                        locale =
                            Locale.ROOT,
                    )
            composer.startReplaceGroup(1030502403)
            val colors = composer.consume(LocalThemeColors.colors)
            composer.endReplaceGroup()
            // Typography is read through current inside the lambda, so it resolves in the
            // composition where the lambda is invoked, which here is the same composer.
            val label: @Composable () -> Unit = {
                Text(
                    upperCase,
                    labelModifier,
                    color = Color(colors.secondary.toULong()),
                    textAlign = TextAlign.Center,
                    style = LocalThemeColors.typography.current.label,
                )
            }
            // Called with change mask 0, so Text gets no skip hints from this caller.
            @Suppress("UNCHECKED_CAST")
            (label as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
