/*
 * Map action carrying a list index. Two instances are equal when their indexes match, and hashCode
 * equals the index, since Integer.hashCode returns its argument.
 */
package app.earthquake.map;

public final class ScrollToItem extends MapAction {

    public final int index;

    public ScrollToItem(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScrollToItem)) return false;
        ScrollToItem o = (ScrollToItem) other;
        return index == o.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        // An index of 3 gives ScrollToItem(index=3).
        return new StringBuilder("ScrollToItem(index=").append(index).append(')').toString();
    }
}
