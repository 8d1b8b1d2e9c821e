/*
 * Draws one of five fixed labels chosen by id: two description texts for filter list items and
 * three button captions. Each branch loads a string resource and reads colours from
 * LocalThemeColors, then passes them to DescriptionText or ActionButtonText. The companion holds
 * one instance per id, so the same object can be passed on every composition.
 */
package app.ui.filter

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.onboarding.ActionButtonText
import app.onboarding.DescriptionText
import app.onboarding.stringResource as localizedString
import app.theme.DesignColors
import app.theme.LocalThemeColors
import java.util.Locale

/** Label content of the filter list items and buttons; [id] selects which label is drawn. */
class PreferenceLabelContent(
    private val id: Int
) : (Any?, Composer, Int) -> Unit {
    @OptIn(InternalComposeApi::class)
    override fun invoke(
        p1: Any?,
        p2: Composer,
        p3: Int
    ) {
        when (this.id) {
            0 -> {
                // Every branch starts with the same check: when p3 masked with 0x11 is 16 and the
                // composer is skipping, the group is skipped and the label keeps its last output.
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Ids 0 and 1 differ only in the string resource they load.
                    val text = localizedString(2131820780, p2)
                    p2.startReplaceGroup(1030502403)
                    val colors = p2.consume(LocalThemeColors.colors) as DesignColors
                    p2.endReplaceGroup()
                    DescriptionText(Modifier, text, colors.titleText, 0, TextAlign.Start, p2, 0, 8)
                }
            }
            1 -> {
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val text = localizedString(2131820781, p2)
                    p2.startReplaceGroup(1030502403)
                    val colors = p2.consume(LocalThemeColors.colors) as DesignColors
                    p2.endReplaceGroup()
                    DescriptionText(Modifier, text, colors.titleText, 0, TextAlign.Start, p2, 0, 8)
                }
            }
            2 -> {
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val text = localizedString(2131820777, p2)
                    p2.startReplaceGroup(1030502403)
                    val colors = p2.consume(LocalThemeColors.colors) as DesignColors
                    p2.endReplaceGroup()
                    // The primary button caption keeps the resource's own casing, unlike the
                    // outlined and secondary captions.
                    ActionButtonText(0, 384, 49, colors.buttonText, p2, null, null, text, true)
                }
            }
            3 -> {
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    // Uppercasing with Locale.ROOT makes the result independent of the device
                    // language: a lowercase i always becomes I, never the dotted capital that a
                    // Turkish locale would give.
                    val text = localizedString(2131820785, p2).uppercase(Locale.ROOT)
                    p2.startReplaceGroup(1030502403)
                    val colors = p2.consume(LocalThemeColors.colors) as DesignColors
                    p2.endReplaceGroup()
                    // The outlined button uses the primary colour, while the secondary button
                    // below uses buttonText.
                    ActionButtonText(0, 0, 0, colors.primary, p2, null, null, text, true)
                }
            }
            else -> {
                // Any id other than 0 to 3 lands here, so SECONDARY_BUTTON (id 4) and any larger
                // id draw this uppercased caption in buttonText.
                if ((p3 and 0x11) == 16 && p2.skipping) {
                    p2.skipToGroupEnd()
                } else {
                    val text = localizedString(2131820787, p2).uppercase(Locale.ROOT)
                    p2.startReplaceGroup(1030502403)
                    val colors = p2.consume(LocalThemeColors.colors) as DesignColors
                    p2.endReplaceGroup()
                    ActionButtonText(0, 0, 0, colors.buttonText, p2, null, null, text, true)
                }
            }
        }
    }

    /**
     * One shared instance per label id, 0 through 4 in declaration order.
     */
    companion object {
        @JvmField
        val LIST_ITEM_FIRST = PreferenceLabelContent(0)

        @JvmField
        val LIST_ITEM_SECOND = PreferenceLabelContent(1)

        @JvmField
        val PRIMARY_BUTTON = PreferenceLabelContent(2)

        @JvmField
        val OUTLINED_BUTTON = PreferenceLabelContent(3)

        @JvmField
        val SECONDARY_BUTTON = PreferenceLabelContent(4)
    }
}
