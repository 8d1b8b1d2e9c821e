/*
 * Chooses and builds the log context selector for a given context, and lets only the first caller
 * object configure it again. The logback.ContextSelector system property decides which selector is
 * made. If it is absent, a default selector holds the context. "JNDI" gives a JNDI selector, and
 * any other value is loaded as a class name and constructed with the context.
 */
package app.logging;

import java.lang.reflect.InvocationTargetException;

import app.util2.LoaderSettings;

import logcontext.LogContext;

import selector.DefaultLogContextSelector;
import selector.JndiLogContextSelector;
import selector.LogContextSelector;

public final class ContextSelectorHolder {
    public static final ContextSelectorHolder INSTANCE = new ContextSelectorHolder();
    public LogContextSelector selector;
    public Object owner;

    /**
     * The first call records owner; later calls must pass the same object by identity or get
     * IllegalAccessException, and this check runs before any selector is replaced.
     */
    public final void configure(LogContext context, Object owner) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object obj = this.owner;
        if (obj == null) {
            this.owner = owner;
        } else if (obj != owner) {
            throw new IllegalAccessException("Only certain classes can access this method.");
        }
        String property = null;
        try {
            property = System.getProperty("logback.ContextSelector");
        } catch (SecurityException unused) {
        }
        if (property == null) {
            DefaultLogContextSelector defaultSelector = new DefaultLogContextSelector();
            defaultSelector.context = context;
            this.selector = defaultSelector;
        } else if (property.equals("JNDI")) {
            this.selector = new JndiLogContextSelector(context);
        } else {
            Class selectorClass;
            // Unless LoaderSettings says to ignore it, the thread's context class loader is tried
            // first, and any failure there retries with Class.forName.
            if (LoaderSettings.ignoreContextClassLoader) {
                selectorClass = Class.forName(property);
            } else {
                try {
                    selectorClass = Thread.currentThread().getContextClassLoader().loadClass(property);
                } catch (Throwable ignored) {
                    selectorClass = Class.forName(property);
                }
            }
            // The named class must have a public constructor taking a LogContext and must be a
            // LogContextSelector, or reflection or cast exceptions propagate to the caller.
            this.selector = (LogContextSelector) selectorClass.getConstructor(LogContext.class).newInstance(context);
        }
    }
}
