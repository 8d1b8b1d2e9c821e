/*
 * Builds ten ComposableLambda instances in a static initializer and exposes them as constants. Two
 * wrap the ComposeContentLambda singletons directly, and eight wrap LargeListItemContent variants
 * through the content adapter. The class is abstract and has only static members, so the constants
 * are read without an instance, and all of them are ready once the class is initialized.
 */
package app.notification;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Holds one ComposableLambda per content lambda, each built once when the class loads and then
 * shared rather than rebuilt.
 */
public abstract class ComposableSingletons {
    public static final ComposableLambda lambdaCheckbox;
    public static final ComposableLambda lambdaDogWhistle;
    public static final ComposableLambda lambdaEarthquake;
    public static final ComposableLambda lambdaMaxDistance;
    public static final ComposableLambda lambdaMinMagnitude;
    public static final ComposableLambda lambdaNegative;
    public static final ComposableLambda lambdaNotification;
    public static final ComposableLambda lambdaPositive;
    public static final ComposableLambda lambdaTsunami;
    public static final ComposableLambda lambdaWeather;

    static {
        // lambdaNegative wraps dialogContent, the uppercase title, and lambdaPositive wraps
        // toolbarContent, the back-arrow icon. ComposeContentLambda already takes the composer and
        // changed arguments, so it is passed without an adapter.
        ComposeContentLambda composeContentLambda = ComposeContentLambda.dialogContent;
        // Each call pairs its own fixed integer key with false for the tracked flag.
        lambdaNegative = ComposableLambdaKt.composableLambdaInstance(-1396071236, false, composeContentLambda);
        ComposeContentLambda composeContentLambda2 = ComposeContentLambda.toolbarContent;
        lambdaPositive = ComposableLambdaKt.composableLambdaInstance(1945357083, false, composeContentLambda2);
        // Variants 1 through 7 map in order to lambdaCheckbox, lambdaMaxDistance,
        // lambdaMinMagnitude, lambdaDogWhistle, lambdaEarthquake, lambdaTsunami and lambdaWeather.
        // Variant0 is built last and goes to lambdaNotification.
        LargeListItemContent largeListItemContent = LargeListItemContent.Variant1;
        lambdaCheckbox = ComposableLambdaKt.composableLambdaInstance(-869876833, false, content(largeListItemContent));
        LargeListItemContent largeListItemContent2 = LargeListItemContent.Variant2;
        lambdaMaxDistance = ComposableLambdaKt.composableLambdaInstance(-877598099, false, content(largeListItemContent2));
        LargeListItemContent largeListItemContent3 = LargeListItemContent.Variant3;
        lambdaMinMagnitude = ComposableLambdaKt.composableLambdaInstance(624012772, false, content(largeListItemContent3));
        LargeListItemContent largeListItemContent4 = LargeListItemContent.Variant4;
        lambdaDogWhistle = ComposableLambdaKt.composableLambdaInstance(-615035931, false, content(largeListItemContent4));
        LargeListItemContent largeListItemContent5 = LargeListItemContent.Variant5;
        lambdaEarthquake = ComposableLambdaKt.composableLambdaInstance(43584278, false, content(largeListItemContent5));
        LargeListItemContent largeListItemContent6 = LargeListItemContent.Variant6;
        lambdaTsunami = ComposableLambdaKt.composableLambdaInstance(-1517732659, false, content(largeListItemContent6));
        LargeListItemContent largeListItemContent7 = LargeListItemContent.Variant7;
        lambdaWeather = ComposableLambdaKt.composableLambdaInstance(1507618446, false, content(largeListItemContent7));
        LargeListItemContent largeListItemContent8 = LargeListItemContent.Variant0;
        lambdaNotification = ComposableLambdaKt.composableLambdaInstance(1138410711, false, content(largeListItemContent8));
    }

    /**
     * The item's content as a plain three-argument function: a ComposableLambda invokes its block
     * as one (the content itself is a composable lambda, which would not pass that cast).
     */
    private static Function3<Object, Composer, Integer, Unit> content(LargeListItemContent item) {
        // The scope argument is cast to ColumnScope, so the lambda must be invoked with a
        // ColumnScope receiver or the cast throws ClassCastException. The composer and changed
        // arguments pass through unchanged.
        return (scope, composer, changed) -> item.getContent().invoke((ColumnScope) scope, composer, changed);
    }
}
