/*
 * Wraps a Function0 so it can be run later, with a variant number choosing any extra work done
 * first. Variant 0 tolerates a null action, and variant 5, set by the tag constructor, logs to the
 * shared default pool and flushes Diagnostics before running it. The remaining variants call the
 * action directly, so a null action there throws NullPointerException. invoke returns Unit in
 * every case.
 */
package app.paywall;

import app.diagnostics.Diagnostics;
import app.pool2.SharedPools;
import com.zaltelor.salvatore.tellus.MainActivity;
import g9.Unit;

import kotlin.jvm.functions.Function0;

public final class DelayedInvokeAction implements Function0 {
    public final int variant;
    public final Function0 action;

    /**
     * The tag argument is not stored; this constructor always selects variant 5.
     */
    public DelayedInvokeAction(String tag, Function0 action) {
        this.variant = 5;
        this.action = action;
    }

    public DelayedInvokeAction(Function0 action, int variant) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        switch (variant) {
            case 0: {
                Function0 callback = action;
                if (callback != null) {
                    callback.invoke();
                }
                return result;
            }
            case 1: {
                action.invoke();
                return result;
            }
            case 2: {
                action.invoke();
                return result;
            }
            case 3: {
                action.invoke();
                return result;
            }
            case 4: {
                action.invoke();
                return result;
            }
            // Logging and flushing come before the action, so they have already happened even if
            // the action throws.
            case 5: {
                SharedPools.defaultPool.log("NotificationManager");
                Diagnostics.flush();
                action.invoke();
                return result;
            }
            case 6: {
                action.invoke();
                return result;
            }
            case 7: {
                action.invoke();
                return result;
            }
            case 8: {
                action.invoke();
                return result;
            }
            default: {
                int requestCode = MainActivity.requestCode;
                action.invoke();
                return result;
            }
        }
    }
}
