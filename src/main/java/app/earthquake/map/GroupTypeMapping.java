package app.earthquake.map;

public abstract class GroupTypeMapping {

    // maps ListState ordinals to the case labels of switch statements over ListState
    public static final int[] $SwitchMap$app$earthquake$map$ListState;

    static {
        // ListState must have at least two constants, because slot 1 is written.
        int[] ordinals = new int[ListState.values().length];
        // A constant missing at run time raises NoSuchFieldError, which leaves its slot at 0 so no
        // case label matches.
        try {
            ListState state = ListState.EmptyList;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ListState state = ListState.EmptyList;
            ordinals[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$earthquake$map$ListState = ordinals;
    }
}
