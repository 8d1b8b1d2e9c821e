/*
 * Maps each PaywallResult ordinal to a small case number: PURCHASE_SUCCESS to 1, PURCHASE_ERROR to
 * 2, USER_CANCEL to 3, and any other constant to 0.
 */
package app.dashboard;

import com.zaltelor.salvatore.purchase.PaywallResult;

public abstract class PaywallResultMapping {
    public static final int[] $SwitchMap$com$zaltelor$salvatore$purchase$PaywallResult;

    static {
        int[] is = new int[PaywallResult.values().length];
        // A constant missing at runtime throws NoSuchFieldError; it is caught so that slot stays 0
        // and the remaining entries still load.
        try {
            is[PaywallResult.PURCHASE_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaywallResult.PURCHASE_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PaywallResult.USER_CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$zaltelor$salvatore$purchase$PaywallResult = is;
    }
}
