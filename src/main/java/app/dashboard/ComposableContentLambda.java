package app.dashboard;

import config.FirebaseConfigStore;
import core.Lazy;
import core.Unit;
import functions.TwoArgFunction;
import runtime.Composer;

/**
 * Renders the lazily loaded FirebaseConfigStore; both kinds behave the same.
 */
public final class ComposableContentLambda implements TwoArgFunction {
    public final int kind;
    public final Lazy content;

    public ComposableContentLambda(Lazy lazy, int i) {
        this.kind = i;
        this.content = lazy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // group is skipped and nothing is rendered.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ((FirebaseConfigStore) this.content.getValue()).render(composer);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ((FirebaseConfigStore) this.content.getValue()).render(composer2);
                return Unit.INSTANCE;
        }
    }
}
