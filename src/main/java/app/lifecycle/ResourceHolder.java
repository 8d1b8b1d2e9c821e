/*
 * Holds a volatile closed flag, a lock object, an insertion-ordered registry map and a pending
 * set. A static helper closes an AutoCloseable and returns at once for null.
 */
package app.lifecycle;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceHolder {
    public volatile boolean closed;
    public final LockObject lock = new LockObject();
    public final LinkedHashMap registry = new LinkedHashMap();
    public final LinkedHashSet pending = new LinkedHashSet();

    // Any failure while closing is rethrown as an unchecked exception.
    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable == null) {
            return;
        }
        try {
            AssetPaths.close(autoCloseable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
