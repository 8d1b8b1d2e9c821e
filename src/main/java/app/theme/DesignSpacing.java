package app.theme;

import app.density.DpUnit;

import math.ComposeMath;

/**
 * Spacing scale of twenty-one dp values held as raw floats. A field's name gives its intended
 * step, but nothing checks that the value passed in matches that step.
 */
public final class DesignSpacing {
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

    /**
     * All parameters are floats taken by position, so a swapped pair compiles silently. Keep this
     * rising order.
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
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignSpacing)) {
            return false;
        }
        DesignSpacing designSpacing = (DesignSpacing) obj;
        // Each field is compared through DpUnit.areEqual, and any single difference makes the two
        // sets unequal.
        if (!DpUnit.areEqual(this.space2, designSpacing.space2) || !DpUnit.areEqual(this.space4, designSpacing.space4) || !DpUnit.areEqual(this.space6, designSpacing.space6) || !DpUnit.areEqual(this.space8, designSpacing.space8) || !DpUnit.areEqual(this.space10, designSpacing.space10) || !DpUnit.areEqual(this.space12, designSpacing.space12) || !DpUnit.areEqual(this.space14, designSpacing.space14) || !DpUnit.areEqual(this.space16, designSpacing.space16) || !DpUnit.areEqual(this.space20, designSpacing.space20) || !DpUnit.areEqual(this.space22, designSpacing.space22) || !DpUnit.areEqual(this.space24, designSpacing.space24) || !DpUnit.areEqual(this.space26, designSpacing.space26) || !DpUnit.areEqual(this.space28, designSpacing.space28) || !DpUnit.areEqual(this.space30, designSpacing.space30) || !DpUnit.areEqual(this.space32, designSpacing.space32) || !DpUnit.areEqual(this.space34, designSpacing.space34) || !DpUnit.areEqual(this.space38, designSpacing.space38) || !DpUnit.areEqual(this.space40, designSpacing.space40) || !DpUnit.areEqual(this.space44, designSpacing.space44) || !DpUnit.areEqual(this.space60, designSpacing.space60) || !DpUnit.areEqual(this.space80, designSpacing.space80)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built outward from space2. It starts as space2 times 31, then space4 is
        // mixed in, then space6 at the innermost call of the chain below.
        int space2Hash = Float.hashCode(this.space2) * 31;
        int space4Hash = ComposeMath.mixFloatHash(this.space4, space2Hash, 31);
        // Read the nesting inside out: space8 wraps space6, and so on up to space60, which is
        // outermost. space80 is added last without mixing. A new field must be inserted at the
        // matching depth.
        return Float.hashCode(this.space80) + ComposeMath.mixFloatHash(this.space60, ComposeMath.mixFloatHash(this.space44, ComposeMath.mixFloatHash(this.space40, ComposeMath.mixFloatHash(this.space38, ComposeMath.mixFloatHash(this.space34, ComposeMath.mixFloatHash(this.space32, ComposeMath.mixFloatHash(this.space30, ComposeMath.mixFloatHash(this.space28, ComposeMath.mixFloatHash(this.space26, ComposeMath.mixFloatHash(this.space24, ComposeMath.mixFloatHash(this.space22, ComposeMath.mixFloatHash(this.space20, ComposeMath.mixFloatHash(this.space16, ComposeMath.mixFloatHash(this.space14, ComposeMath.mixFloatHash(this.space12, ComposeMath.mixFloatHash(this.space10, ComposeMath.mixFloatHash(this.space8, ComposeMath.mixFloatHash(this.space6, space4Hash, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Each appendDp writes one value and the label of the next field, for example space2's
        // value and then ", space4=". space80 closes the text through describe and ')'.
        StringBuilder sb = new StringBuilder("DesignSpacing(space2=");
        ComposeMath.appendDp(this.space2, sb, ", space4=");
        ComposeMath.appendDp(this.space4, sb, ", space6=");
        ComposeMath.appendDp(this.space6, sb, ", space8=");
        ComposeMath.appendDp(this.space8, sb, ", space10=");
        ComposeMath.appendDp(this.space10, sb, ", space12=");
        ComposeMath.appendDp(this.space12, sb, ", space14=");
        ComposeMath.appendDp(this.space14, sb, ", space16=");
        ComposeMath.appendDp(this.space16, sb, ", space20=");
        ComposeMath.appendDp(this.space20, sb, ", space22=");
        ComposeMath.appendDp(this.space22, sb, ", space24=");
        ComposeMath.appendDp(this.space24, sb, ", space26=");
        ComposeMath.appendDp(this.space26, sb, ", space28=");
        ComposeMath.appendDp(this.space28, sb, ", space30=");
        ComposeMath.appendDp(this.space30, sb, ", space32=");
        ComposeMath.appendDp(this.space32, sb, ", space34=");
        ComposeMath.appendDp(this.space34, sb, ", space38=");
        ComposeMath.appendDp(this.space38, sb, ", space40=");
        ComposeMath.appendDp(this.space40, sb, ", space44=");
        ComposeMath.appendDp(this.space44, sb, ", space60=");
        ComposeMath.appendDp(this.space60, sb, ", space80=");
        sb.append((Object) DpUnit.describe(this.space80));
        sb.append(')');
        return sb.toString();
    }
}
