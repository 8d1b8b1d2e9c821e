package app.dashboard;

import composable.ComposableLambda;

/**
 * Shared composable lambdas, each built once when the class loads, with a fixed key.
 */
public abstract class DashboardComposables {

    public static final ComposableLambda topBarContent;
    public static final ComposableLambda listContent;
    public static final ComposableLambda emptyContent;
    public static final ComposableLambda loadingContent;
    public static final ComposableLambda errorContent;
    public static final ComposableLambda sosContent;
    public static final ComposableLambda locationContent;
    public static final ComposableLambda footerContent;
    public static final ComposableLambda dialogContent;
    public static final ComposableLambda previewContent;

    static {
        // The numeric keys tell the composer which lambda is which, so they must stay distinct and
        // unchanged.
        SlotContent slotContent = SlotContent.TextButtonSlot;
        topBarContent = new ComposableLambda(-2038117314, slotContent, false);
        listContent = new ComposableLambda(1592049898, SlotContent.ChevronIconSlot, false);
        emptyContent = new ComposableLambda(1193580845, SlotContent.StartIconSlot, false);
        loadingContent = new ComposableLambda(-1914722268, SlotContent.EndIconSlot, false);
        errorContent = new ComposableLambda(617189714, SlotContent.SubtitleTextSlot, false);
        sosContent = new ComposableLambda(-2063389982, SlotContent.ChipLabelSlot, false);
        // This one wraps ArrowIconItem rather than a SlotContent entry.
        locationContent = new ComposableLambda(1716394250, ArrowIconItem.INSTANCE, false);
        footerContent = new ComposableLambda(946545337, SlotContent.HeaderTitleSlot, false);
        dialogContent = new ComposableLambda(-1861974650, SlotContent.HeaderIconSlot, false);
        previewContent = new ComposableLambda(1111191907, SlotContent.ReturnIconSlot, false);
    }
}
