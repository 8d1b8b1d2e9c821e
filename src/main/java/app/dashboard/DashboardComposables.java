/*
 * Holds ten process-wide ComposableLambda singletons, each built once during class initialisation
 * from a fixed integer key, false, and one piece of content. Nine of them wrap a SlotContent
 * constant and one wraps ArrowIconItem, so every composable that reads the same field shares one
 * lambda instance instead of creating its own.
 */
package app.dashboard;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DashboardComposables {

    public static final ComposableLambda topBarContent;
    public static final ComposableLambda listContent;
    public static final ComposableLambda emptyContent;
    public static final ComposableLambda loadingContent;
    public static final ComposableLambda errorContent;
    public static final ComposableLambda premiumIcon;
    public static final ComposableLambda locationContent;
    public static final ComposableLambda footerContent;
    public static final ComposableLambda dialogContent;
    public static final ComposableLambda previewContent;

    static {
        // What each field shows is set by the constant passed in, not by the field's name; for
        // example loadingContent receives BACK_ICON and errorContent receives FORWARD_ICON.
        SlotContent slotContent = SlotContent.TITLE_TEXT;
        topBarContent = ComposableLambdaKt.composableLambdaInstance(-2038117314, false, slotContent);
        listContent = ComposableLambdaKt.composableLambdaInstance(1592049898, false, SlotContent.TINTED_ICON);
        emptyContent = ComposableLambdaKt.composableLambdaInstance(1193580845, false, SlotContent.CHEVRON_ICON);
        loadingContent = ComposableLambdaKt.composableLambdaInstance(-1914722268, false, SlotContent.BACK_ICON);
        errorContent = ComposableLambdaKt.composableLambdaInstance(617189714, false, SlotContent.FORWARD_ICON);
        premiumIcon = ComposableLambdaKt.composableLambdaInstance(-2063389982, false, SlotContent.VECTOR_ICON);
        // locationContent is the only slot whose content is the ArrowIconItem singleton instead of
        // a SlotContent constant.
        locationContent = ComposableLambdaKt.composableLambdaInstance(1716394250, false, ArrowIconItem.INSTANCE);
        footerContent = ComposableLambdaKt.composableLambdaInstance(946545337, false, SlotContent.LABEL_TEXT);
        dialogContent = ComposableLambdaKt.composableLambdaInstance(-1861974650, false, SlotContent.BUTTON_TEXT);
        previewContent = ComposableLambdaKt.composableLambdaInstance(1111191907, false, SlotContent.SECTION_COLUMN);
    }
}
