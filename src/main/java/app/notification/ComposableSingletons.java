package app.notification;

import composables.ComposableBlock;

/**
 * Holds one ComposableBlock per content lambda, each built once when the class loads and then
 * shared rather than rebuilt.
 */
public abstract class ComposableSingletons {
    public static final ComposableBlock lambdaCheckbox;
    public static final ComposableBlock lambdaDogWhistle;
    public static final ComposableBlock lambdaEarthquake;
    public static final ComposableBlock lambdaMaxDistance;
    public static final ComposableBlock lambdaMinMagnitude;
    public static final ComposableBlock lambdaNegative;
    public static final ComposableBlock lambdaNotification;
    public static final ComposableBlock lambdaPositive;
    public static final ComposableBlock lambdaTsunami;
    public static final ComposableBlock lambdaWeather;

    static {
        // Every block gets its own integer key and a shared content singleton; the trailing false
        // is the same for all ten.
        ComposeContentLambda composeContentLambda = ComposeContentLambda.dialogContent;
        // The negative block shows the stop-confirmation title and the positive block shows the
        // back-arrow icon.
        lambdaNegative = new ComposableBlock(-1396071236, composeContentLambda, false);
        ComposeContentLambda composeContentLambda2 = ComposeContentLambda.toolbarContent;
        lambdaPositive = new ComposableBlock(1945357083, composeContentLambda2, false);
        // Variant numbers do not follow field order: Variant0 belongs to lambdaNotification, which
        // is built last.
        LargeListItemContent largeListItemContent = LargeListItemContent.Variant1;
        lambdaCheckbox = new ComposableBlock(-869876833, largeListItemContent, false);
        LargeListItemContent largeListItemContent2 = LargeListItemContent.Variant2;
        lambdaMaxDistance = new ComposableBlock(-877598099, largeListItemContent2, false);
        LargeListItemContent largeListItemContent3 = LargeListItemContent.Variant3;
        lambdaMinMagnitude = new ComposableBlock(624012772, largeListItemContent3, false);
        LargeListItemContent largeListItemContent4 = LargeListItemContent.Variant4;
        lambdaDogWhistle = new ComposableBlock(-615035931, largeListItemContent4, false);
        LargeListItemContent largeListItemContent5 = LargeListItemContent.Variant5;
        lambdaEarthquake = new ComposableBlock(43584278, largeListItemContent5, false);
        LargeListItemContent largeListItemContent6 = LargeListItemContent.Variant6;
        lambdaTsunami = new ComposableBlock(-1517732659, largeListItemContent6, false);
        LargeListItemContent largeListItemContent7 = LargeListItemContent.Variant7;
        lambdaWeather = new ComposableBlock(1507618446, largeListItemContent7, false);
        LargeListItemContent largeListItemContent8 = LargeListItemContent.Variant0;
        lambdaNotification = new ComposableBlock(1138410711, largeListItemContent8, false);
    }
}
