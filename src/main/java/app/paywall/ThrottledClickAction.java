/*
 * Wraps a click action with a MutableState holding the time in milliseconds of the last accepted
 * click, so repeated taps within the window are dropped. Every variant applies the same check.
 * Only variant 2 tolerates a null action; the others call it directly.
 */
package app.paywall;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Runs the action only when at least 400 ms have passed since the last accepted click.
public final class ThrottledClickAction implements Function0 {
    public final int variant;
    public final androidx.compose.runtime.MutableState lastClickTime;
    public final Function0 action;

    /**
     * lastClickTime must hold a Number because invoke casts its value. A stored 0 lets the first
     * click through. Instances sharing one MutableState throttle each other's clicks.
     */
    public ThrottledClickAction(androidx.compose.runtime.MutableState lastClickTime, Function0 action, int variant) {
        this.variant = variant;
        this.lastClickTime = lastClickTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                long now = System.currentTimeMillis();
                // The time is saved before the action runs, so an action that throws still blocks
                // clicks for the next 400 ms. Example: with 5000 stored, a click at 5250 gives 250
                // and is ignored without updating the time; a click at 5400 gives 400 and passes.
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                long now = System.currentTimeMillis();
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                long now = System.currentTimeMillis();
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    Function0 dismiss = action;
                    // A null action still updates the stored time here, so the 400 ms window
                    // starts even when nothing runs.
                    if (dismiss != null) {
                        dismiss.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                long now = System.currentTimeMillis();
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
            // Any variant other than 0 to 3 behaves exactly like variants 0, 1 and 3.
            default: {
                long now = System.currentTimeMillis();
                if (now - ((Number) lastClickTime.getValue()).longValue() >= 400L) {
                    lastClickTime.setValue(Long.valueOf(now));
                    action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
