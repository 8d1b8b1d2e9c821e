package app.paywall;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Built once in the static initializer, so every reader shares a single ComposableLambda around
 * IconContent.INSTANCE.
 */
public abstract class IconDefaults {
    public static final ComposableLambda iconContent;

    static {
        iconContent = ComposableLambdaKt.composableLambdaInstance(-2003160534, false, IconContent.INSTANCE);
    }
}
