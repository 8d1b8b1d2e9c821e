package app.navigation2;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * A scaffold's top bar slot (state, network status): draws the back-arrow top bar
 * {@link PlaceholderScreenKt#PlaceholderScreen} for the nav controller. The settings route passes
 * kind 2; it selects nothing else here.
 */
public final class PlaceholderScreen implements Function4<Object, Object, Composer, Integer, Unit> {
    public final NavHostController navController;
    public final int kind;

    public PlaceholderScreen(NavHostController navController, int kind) {
        this.navController = navController;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object state, Object status, Composer composer, Integer changed) {
        PlaceholderScreenKt.PlaceholderScreen(this.navController, composer, 0);
        return Unit.INSTANCE;
    }
}
