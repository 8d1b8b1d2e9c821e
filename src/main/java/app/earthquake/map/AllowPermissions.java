/*
 * Stateless map action: any AllowPermissions equals any other, so hashCode returns one constant.
 */
package app.earthquake.map;

public final class AllowPermissions extends MapAction {

    public static final AllowPermissions INSTANCE = new AllowPermissions();

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // With no fields to compare, the type check alone decides equality.
        if (!(other instanceof AllowPermissions)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1894906470;
    }

    @Override
    public final String toString() {
        return "AllowPermissions";
    }
}
