/*
 * DataState carrying a Pair result. equals, hashCode and toString all delegate to that Pair, so
 * Success values with equal pairs are equal. data must be non-null for equals and hashCode.
 */
package app.model;

import kotlin.Pair;

public final class Success extends DataState {

    public final Pair data;

    public Success(Pair data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Success)) return false;
        Success otherSuccess = (Success) other;
        return data.equals(otherSuccess.data);
    }

    @Override
    public final int hashCode() {
        return data.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(data=" + data + ")";
    }
}
