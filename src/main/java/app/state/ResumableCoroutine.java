/*
 * Continuation that records the value it is resumed with in result, flags label, then re-enters
 * SuspendRunner.run with null and itself.
 */
package app.state;

import continuation.ContinuationRef;
import suspension.BaseContinuation;
import workflows.SuspendRunner;

public final class ResumableCoroutine extends BaseContinuation {
    /**
     * The OR keeps label's low bits, so only bit 31 changes.
     */
    public int label;
    public Object result;

    public ResumableCoroutine(ContinuationRef continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the call as resuming
        this.label |= Integer.MIN_VALUE;
        return SuspendRunner.run(null, this);
    }
}
