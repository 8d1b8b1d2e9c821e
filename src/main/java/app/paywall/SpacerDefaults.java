package app.paywall;

/**
 * These are shared instances. Since Spacer equality depends only on orientation, a new Spacer with
 * the same orientation compares equal to these.
 */
public abstract class SpacerDefaults {

    public static final Spacer horizontal;

    public static final Spacer vertical;

    static {
        horizontal = new Spacer(Orientation.HORIZONTAL);
        vertical = new Spacer(Orientation.VERTICAL);
    }
}
