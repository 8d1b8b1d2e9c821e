/*
 * Map effect carrying a list index. Two instances are equal when their indexes match, and hashCode
 * equals the index, since Integer.hashCode returns its argument.
 */
package app.earthquake.map;

public final class ScrollToItemEffect extends MapCommand {

    public final int index;

    public ScrollToItemEffect(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScrollToItemEffect)) return false;
        ScrollToItemEffect o = (ScrollToItemEffect) other;
        return index == o.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        // An index of 3 gives ScrollToItemEffect(index=3).
        return new StringBuilder("ScrollToItemEffect(index=").append(index).append(')').toString();
    }
}
