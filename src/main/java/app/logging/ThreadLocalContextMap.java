/*
 * Keeps per-thread context and property maps. getCopyOfContextMap returns null when the current
 * thread has no context map set. Otherwise it returns a new HashMap copy, so callers can change it
 * without touching the stored map.
 */
package app.logging;

import java.util.HashMap;
import java.util.Map;

import mdc.ContextMapAdapter;

public final class ThreadLocalContextMap implements ContextMapAdapter {
    public final ThreadLocal contextMap = new ThreadLocal();
    public final ThreadLocal propertyMap = new ThreadLocal();

    @Override
    public final Map getCopyOfContextMap() {
        Map map = (Map) this.contextMap.get();
        if (map == null) {
            return null;
        }
        return new HashMap(map);
    }
}
