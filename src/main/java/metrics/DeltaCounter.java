/*
 * Mutable holder of one int count whose equality and hash follow count. Changing count while an
 * instance sits in a hash set or map breaks its lookup.
 */
package metrics;

import com.google.android.gms.internal.measurement.M_2;

public final class DeltaCounter {
    public int count;

    @Override public boolean equals(Object other) { if (this == other) return true; if (!(other instanceof DeltaCounter)) return false; return count == ((DeltaCounter) other).count; }
    @Override public int hashCode() { return Integer.hashCode(count); }
    @Override public String toString() { return M_2.n(new StringBuilder("DeltaCounter(count="), count, ')'); }
}
