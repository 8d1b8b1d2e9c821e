/*
 * Draws content for the captured string, and mode picks between an icon (mode 0) and a button
 * label (every other mode). Each branch casts p1 to a scope type, p2 to the composer and p3 to an
 * Int of flags. It reads theme values from LocalThemeColors, each read between a composer.R and a
 * composer.p(false) call, and then draws. Modes 1, 2 and 4, and any value the when does not match,
 * draw the same headline in buttonTextColor. Mode 3 draws plain text in the button typography with
 * outlinedTextColor at a scaled size.
 */
package app.paywall

import app.theme.AppTypography
import app.theme.DesignColors
import app.theme.DesignDefaults
import app.theme.LocalThemeColors

/**
 * Icon and button content lambdas showing the captured text; [mode] selects the content.
 */
class ButtonLambda2(
    @JvmField val capture_0: String?,
    @JvmField val mode: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * The casts in each branch throw ClassCastException if the arguments have other types, so
     * callers must pass an s.s_2 scope for mode 0 and an x.P_2 scope for all other modes.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (mode) {
            // Icon with the text as its content, shown only when there is a text
            0 -> {
                val animatedScope = p1 as s.s_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                val text = capture_0
                // With a null capture_0, mode 0 emits nothing at all, and this branch never checks
                // the flags in p3.
                if (text != null) {
                    val base = AppComposables.iconInstance
                    composer.R(1030502403)
                    // Each read of LocalThemeColors.colors in this file sits between
                    // composer.R(1030502403) and an immediate composer.p(false), and a new read
                    // should keep that same pairing.
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    val iconColor = theme.iconColor
                    // The icon color is wrapped by j0.u_2, and the icon's content is a TextLambda
                    // in mode 1 over the string, built through Y.b_2.c with its own key.
                    base.drawIconWithContent(
                        null, 2131165415, j0.u_2(iconColor),
                        Y.b_2.c(-445540594, TextLambda(text, 1), composer), composer, 27648, 1
                    )
                }
            }
            // Elevated button label
            1 -> {
                val rowScope = p1 as x.P_2
                val composer = p2 as Q.q_2
                val i1 = p3 as Int
                // The mask 0b10001 keeps bits 0 and 4, and composer.L() runs only when the result
                // is 0b10000 and composer.x() is true. For example, i1 = 16 gives 16 and can skip,
                // while i1 = 17 gives 17 and always draws.
                if ((i1 and 0b10001) == 0b10000 && composer.x()) {
                    composer.L()
                } else {
                    val base = AppComposables.captionInstance
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    // Unlike mode 0, this branch has no null check, so capture_0 reaches
                    // drawTextHeadline as it is, drawn in the theme's buttonTextColor.
                    base.drawTextHeadline(0, 1573248, 49, theme.buttonTextColor, composer, null, capture_0, true)
                }
            }
            // Elevated button label
            2 -> {
                val rowScope = p1 as x.P_2
                val composer = p2 as Q.q_2
                val i2 = p3 as Int
                // This uses the same skip test and the same headline call as mode 1, so both modes
                // produce identical output.
                if ((i2 and 0b10001) == 0b10000 && composer.x()) {
                    composer.L()
                } else {
                    val base = AppComposables.captionInstance
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    base.drawTextHeadline(0, 1573248, 49, theme.buttonTextColor, composer, null, capture_0, true)
                }
            }
            // Outlined button label
            3 -> {
                val rowScope = p1 as x.P_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                if ((i and 0b10001) == 0b10000 && composer.x()) {
                    composer.L()
                } else {
                    // Mode 3 reads two values, typography and then colors, each in its own R and
                    // p(false) pair, so its label differs from the elevated one in both style and
                    // color.
                    composer.R(891881890)
                    val type = composer.k(LocalThemeColors.typography) as AppTypography
                    composer.p(false)
                    val typo = type.button
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    val themePrimary = theme.outlinedTextColor
                    // The font size is h9.l_2.t(12) passed through DesignDefaults.toFontScale
                    // together with the composer.
                    val size = DesignDefaults.toFontScale(h9.l_2.t(12), composer)
                    // Only the text, color, size, typography and composer are set; the remaining
                    // positional arguments are null, 0, 0L or false.
                    G.W1_2.b(
                        capture_0, null, themePrimary, size,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, typo, composer, 0, 0, 65522
                    )
                }
            }
            // Elevated button label
            4 -> {
                val rowScope = p1 as x.P_2
                val composer = p2 as Q.q_2
                val i4 = p3 as Int
                // This is the same skip test and headline call as mode 1.
                if ((i4 and 0b10001) == 0b10000 && composer.x()) {
                    composer.L()
                } else {
                    val base = AppComposables.captionInstance
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    base.drawTextHeadline(0, 1573248, 49, theme.buttonTextColor, composer, null, capture_0, true)
                }
            }
            // Elevated button label
            else -> {
                // The else branch takes every mode not matched above, including negative values
                // and values above 4.
                val rowScope = p1 as x.P_2
                val composer = p2 as Q.q_2
                val i5 = p3 as Int
                if ((i5 and 0b10001) == 0b10000 && composer.x()) {
                    composer.L()
                } else {
                    val base = AppComposables.captionInstance
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    base.drawTextHeadline(0, 1573248, 49, theme.buttonTextColor, composer, null, capture_0, true)
                }
            }
        }
    }
}
