/*
 * Immutable pair of a name string and an int version, stored as given without checks.
 */
package app.parcel;

public final class VersionedName {
    public final String name;
    public final int version;

    public VersionedName(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
