/*
 * Holds the app's spacing scale as twenty-one float sizes plus nine named steps copied from them,
 * as an immutable value object. Only the twenty-one scale values take part in equals, hashCode and
 * toString, since the named steps follow from them. Comparison and hashing go through
 * Float.compare and Float.hashCode, and formatting goes through ThemeValues.appendDp and
 * describeDp.
 */
package app.theme;

public final class DesignSpacing {
    /**
     * Values are stored as given; nothing checks that they are positive or that they match the
     * numbers in their names, so space2 need not equal 2.
     */
    public final float space2;
    public final float space4;
    public final float space6;
    public final float space8;
    public final float space10;
    public final float space12;
    public final float space14;
    public final float space16;
    public final float space20;
    public final float space22;
    public final float space24;
    public final float space26;
    public final float space28;
    public final float space30;
    public final float space32;
    public final float space34;
    public final float space38;
    public final float space40;
    public final float space44;
    public final float space60;
    public final float space80;
    // Named steps derived from the scale above (each is one of its values), so equals, hashCode
    // and toString need not list them.
    public final float small;
    public final float medium;
    public final float large;
    public final float extraLarge;
    public final float contentPadding;
    public final float itemPadding;
    public final float screenPadding;
    public final float corner;
    public final float progressStrokeWidth;

    /**
     * All twenty-one parameters are floats in ascending name order, so a swapped pair still
     * compiles and shows up only as wrong spacing.
     */
    public DesignSpacing(float space2, float space4, float space6, float space8, float space10, float space12, float space14, float space16, float space20, float space22, float space24, float space26, float space28, float space30, float space32, float space34, float space38, float space40, float space44, float space60, float space80) {
        this.space2 = space2;
        this.space4 = space4;
        this.space6 = space6;
        this.space8 = space8;
        this.space10 = space10;
        this.space12 = space12;
        this.space14 = space14;
        this.space16 = space16;
        this.space20 = space20;
        this.space22 = space22;
        this.space24 = space24;
        this.space26 = space26;
        this.space28 = space28;
        this.space30 = space30;
        this.space32 = space32;
        this.space34 = space34;
        this.space38 = space38;
        this.space40 = space40;
        this.space44 = space44;
        this.space60 = space60;
        this.space80 = space80;
        // Several steps alias one value: medium, contentPadding and screenPadding all take
        // space16, and small and itemPadding take space8. A new space16 argument therefore moves
        // three of them together.
        this.small = space8;
        this.medium = space16;
        this.large = space24;
        this.extraLarge = space32;
        this.contentPadding = space16;
        this.itemPadding = space8;
        this.screenPadding = space16;
        this.corner = space12;
        this.progressStrokeWidth = space4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignSpacing)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so
        // two sets holding NaN in the same slot compare equal.
        DesignSpacing designSpacing = (DesignSpacing) obj;
        // Each field is compared as Dp equality does (Float.compare), and any single difference
        // makes the two sets unequal.
        if (Float.compare(this.space2, designSpacing.space2) != 0 || Float.compare(this.space4, designSpacing.space4) != 0 || Float.compare(this.space6, designSpacing.space6) != 0 || Float.compare(this.space8, designSpacing.space8) != 0 || Float.compare(this.space10, designSpacing.space10) != 0 || Float.compare(this.space12, designSpacing.space12) != 0 || Float.compare(this.space14, designSpacing.space14) != 0 || Float.compare(this.space16, designSpacing.space16) != 0 || Float.compare(this.space20, designSpacing.space20) != 0 || Float.compare(this.space22, designSpacing.space22) != 0 || Float.compare(this.space24, designSpacing.space24) != 0 || Float.compare(this.space26, designSpacing.space26) != 0 || Float.compare(this.space28, designSpacing.space28) != 0 || Float.compare(this.space30, designSpacing.space30) != 0 || Float.compare(this.space32, designSpacing.space32) != 0 || Float.compare(this.space34, designSpacing.space34) != 0 || Float.compare(this.space38, designSpacing.space38) != 0 || Float.compare(this.space40, designSpacing.space40) != 0 || Float.compare(this.space44, designSpacing.space44) != 0 || Float.compare(this.space60, designSpacing.space60) != 0 || Float.compare(this.space80, designSpacing.space80) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode works from floatToIntBits, the same view Float.compare takes of NaN and
        // signed zero, so hashes agree with equals.
        int space2Hash = Float.hashCode(this.space2) * 31;
        // mixFloatHash takes the value first, then the running hash, then 31. This is unlike
        // mixLongHash in the colour classes, whose running hash comes first, so keep this order
        // when adding a field.
        int space4Hash = ThemeValues.mixFloatHash(this.space4, space2Hash, 31);
        // Folds space6 through space60 in declaration order, innermost first, then adds space80's
        // hash unmultiplied; removing or reordering a field changes every hash.
        return Float.hashCode(this.space80) + ThemeValues.mixFloatHash(this.space60, ThemeValues.mixFloatHash(this.space44, ThemeValues.mixFloatHash(this.space40, ThemeValues.mixFloatHash(this.space38, ThemeValues.mixFloatHash(this.space34, ThemeValues.mixFloatHash(this.space32, ThemeValues.mixFloatHash(this.space30, ThemeValues.mixFloatHash(this.space28, ThemeValues.mixFloatHash(this.space26, ThemeValues.mixFloatHash(this.space24, ThemeValues.mixFloatHash(this.space22, ThemeValues.mixFloatHash(this.space20, ThemeValues.mixFloatHash(this.space16, ThemeValues.mixFloatHash(this.space14, ThemeValues.mixFloatHash(this.space12, ThemeValues.mixFloatHash(this.space10, ThemeValues.mixFloatHash(this.space8, ThemeValues.mixFloatHash(this.space6, space4Hash, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Each appendDp writes one value and the label of the next field, for example space2's
        // value and then ", space4=". space80 closes the text through describeDp and ')'.
        StringBuilder sb = new StringBuilder("DesignSpacing(space2=");
        // appendDp takes the builder before the label, unlike appendColor, whose label comes
        // before the builder.
        ThemeValues.appendDp(this.space2, sb, ", space4=");
        ThemeValues.appendDp(this.space4, sb, ", space6=");
        ThemeValues.appendDp(this.space6, sb, ", space8=");
        ThemeValues.appendDp(this.space8, sb, ", space10=");
        ThemeValues.appendDp(this.space10, sb, ", space12=");
        ThemeValues.appendDp(this.space12, sb, ", space14=");
        ThemeValues.appendDp(this.space14, sb, ", space16=");
        ThemeValues.appendDp(this.space16, sb, ", space20=");
        ThemeValues.appendDp(this.space20, sb, ", space22=");
        ThemeValues.appendDp(this.space22, sb, ", space24=");
        ThemeValues.appendDp(this.space24, sb, ", space26=");
        ThemeValues.appendDp(this.space26, sb, ", space28=");
        ThemeValues.appendDp(this.space28, sb, ", space30=");
        ThemeValues.appendDp(this.space30, sb, ", space32=");
        ThemeValues.appendDp(this.space32, sb, ", space34=");
        ThemeValues.appendDp(this.space34, sb, ", space38=");
        ThemeValues.appendDp(this.space38, sb, ", space40=");
        ThemeValues.appendDp(this.space40, sb, ", space44=");
        ThemeValues.appendDp(this.space44, sb, ", space60=");
        ThemeValues.appendDp(this.space60, sb, ", space80=");
        sb.append((Object) ThemeValues.describeDp(this.space80));
        sb.append(')');
        return sb.toString();
    }
}
