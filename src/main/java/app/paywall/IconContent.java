package app.paywall;

import Q.q_2;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import com.zaltelor.salvatore.tellus.R;
import g9.z_2;
import t9.d_2;

/**
 * Stateless singleton. The obj2 argument must be a Number, or the cast throws.
 */
public final class IconContent implements d_2 {
    public static final IconContent INSTANCE = new IconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        q_2 composer = (q_2) obj;
        // Drawing is skipped only when the low two bits equal 2 and composer.x() is true.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            AppComposables iconInstance = AppComposables.iconInstance;
            composer.R(1030502403);
            DesignColors colors = (DesignColors) composer.k(LocalThemeColors.colors);
            composer.p(false);
            long warning = colors.warning;
            // Draws ic_done tinted with the theme's warning colour, read fresh on every call.
            iconInstance.drawResourceIcon(null, R.drawable.ic_done, new j0.u_2(warning), null, composer, 24576, 9);
        }
        return z_2.a;
    }
}
