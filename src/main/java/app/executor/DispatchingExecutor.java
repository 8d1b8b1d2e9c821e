/*
 * Executor whose behaviour is fixed at construction by kind: kind 0 runs each task synchronously
 * on the caller's thread, and any other kind forwards it to the executor held by
 * MainThreadExecutorHolder's instance.
 */
package app.executor;

import java.util.concurrent.Executor;
import tasks.MainThreadExecutorHolder;

public final class DispatchingExecutor implements Executor {
    public final int kind;

    public DispatchingExecutor(int classId) {
        this.kind = classId;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                // runs the task directly on the calling thread
                runnable.run();
                return;
            default:
                MainThreadExecutorHolder.getInstance().handle.executor.execute(runnable);
                return;
        }
    }
}
