/*
 * Renders one string in one of seven ways chosen by classId, with the first invoke argument as the
 * composer and the second as an int of flags. Every branch first runs the same skip test. It then
 * reads what it needs from LocalThemeColors, either typography or colors, between composer.R and
 * composer.p(false), and passes text to a routine of AppComposables.captionInstance, t1.b or
 * W1_2.b. Ids 2 and 3 run identical code, any id above 5 or below 0 takes the body-text default,
 * and every branch returns z_2.a.
 */
package app.paywall;

import G.W1_2;
import N.t1;
import Q.q_2;
import app.theme.AppTypography;
import app.theme.DesignColors;
import app.theme.DesignDefaults;
import app.theme.LocalThemeColors;
import g9.z_2;
import t9.d_2;

public final class LabelLambda implements d_2 {
    /**
     * Set by the caller in the constructor and not range-checked, so any value outside 0 to 5
     * selects the default branch.
     */
    public final int classId;
    /**
     * Only case 5 guards against null here; the other branches pass it on as is.
     */
    public final String text;

    public LabelLambda(String str, int i) {
        this.classId = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (classId) {
            // Uses the label style from typography with all other options left at zero or false.
            case 0: {
                q_2 composer = (q_2) obj;
                // This is the skip test that every case shares. With flags 6, 6 & 3 is 2, so
                // composer.x() decides whether composer.L() runs instead of drawing; with flags 7
                // the low bits are 3, and the text is always drawn.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    // Typography lookups use group id 891881890 and color lookups use 1030502403
                    // in every branch; the default branch opens both, one after the other.
                    composer.R(891881890);
                    AppTypography typography = (AppTypography) composer.k(LocalThemeColors.typography);
                    composer.p(false);
                    J0.B_2 style = typography.label;
                    t1.b(this.text, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, style, composer, 0);
                }
                return z_2.a;
            }
            case 1: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppComposables captionInstance = AppComposables.captionInstance;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    // drawTextError gets titleText as its color and this.text without a null
                    // check.
                    captionInstance.drawTextError(0, 1572912, 49, colors.titleText, composer, null, null, this.text, false);
                }
                return z_2.a;
            }
            case 2: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppComposables captionInstance = AppComposables.captionInstance;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    long titleText = colors.titleText;
                    // Cases 2 and 3 make this same drawTextButton call with identical arguments,
                    // so changing one without the other makes their output differ.
                    captionInstance.drawTextButton(null, this.text, titleText, 1, composer, 1597488, 33);
                }
                return z_2.a;
            }
            case 3: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppComposables captionInstance = AppComposables.captionInstance;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    long titleText = colors.titleText;
                    captionInstance.drawTextButton(null, this.text, titleText, 1, composer, 1597488, 33);
                }
                return z_2.a;
            }
            case 4: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppComposables captionInstance = AppComposables.captionInstance;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    long titleText = colors.titleText;
                    // drawTextPlain also takes titleText, with 196608 and 25 as its trailing ints.
                    captionInstance.drawTextPlain(null, this.text, titleText, 0, null, composer, 196608, 25);
                }
                return z_2.a;
            }
            case 5: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    AppComposables captionInstance = AppComposables.captionInstance;
                    String str = this.text;
                    // Only this case turns a null text into an empty string before drawing.
                    String safeText = str == null ? "" : str;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    captionInstance.drawUppercaseTextTitle(0, 1572864, 53, colors.titleText, composer, null, null, safeText, false);
                }
                return z_2.a;
            }
            default: {
                q_2 composer = (q_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
                    composer.L();
                } else {
                    composer.R(891881890);
                    AppTypography typography = (AppTypography) composer.k(LocalThemeColors.typography);
                    composer.p(false);
                    J0.B_2 textStyle = typography.bodyMedium;
                    composer.R(1030502403);
                    DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
                    composer.p(false);
                    long bodyText = colors.bodyText;
                    // The default branch is the only one with an explicit size: 14 goes to
                    // h9.l_2.t, and the result is scaled by DesignDefaults.toFontScale with the
                    // current composer. bodyMedium supplies the rest of the style and bodyText the
                    // color.
                    long fontSize = DesignDefaults.toFontScale(h9.l_2.t(14), composer);
                    W1_2.b(this.text, null, bodyText, fontSize, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0,
                            65522);
                }
                return z_2.a;
            }
        }
    }
}
