/*
 * Draws blank space along one Orientation: horizontal for ordinal 0 and vertical for ordinal 1, at
 * sizes read from the theme's DesignSpacing. The spacer methods share one shape. Each merges a
 * flag value for this into changed, then either calls composer.L() or reads one DesignSpacing
 * field and hands it to drawSpacer. When composer.r() returns an object, each sets that object's d
 * field to a lambda built from this and the original changed. drawSpacer does the orientation
 * dispatch and stores a SpacerContent in the same way. equals and hashCode depend only on
 * orientation, so two instances with the same orientation compare equal.
 */
package app.paywall;

import A7.o_2;
import Q.n0_2;
import Q.q_2;
import app.theme.DesignSpacing;
import app.theme.LocalThemeColors;
import app.ui.util.Spaces;

public final class Spacer {
    /**
     * The only state: compared in equals and hashCode, and switched on by ordinal in drawSpacer.
     */
    public final Orientation orientation;

    public Spacer(final Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * changed packs two slots: mask 6 for dp and mask 48 for this. A slot left at zero is filled
     * from composer.c(dp) as 4 or 2, or from composer.f(this) as 32 or 16. For example, changed 0
     * with c true and f false gives 4 | 16 = 20; 20 & 19 is 16, so it draws. With c also false,
     * the result is 18, which passes the skip test and leaves the choice to composer.x().
     */
    public final void drawSpacer(float dp, q_2 composer, int changed) {
        int i;
        composer.T(-800187157);
        if ((changed & 6) == 0) {
            i = (composer.c(dp) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if ((changed & 48) == 0) {
            i |= composer.f(this) ? 32 : 16;
        }
        // The skip test needs the values 2 and 16 set and 1 clear, so a caller that sets the value
        // 1 in changed always forces a draw.
        if ((i & 19) == 18 && composer.x()) {
            composer.L();
        } else {
            // Ordinal 0 draws horizontalSpace and ordinal 1 draws verticalSpace, each passing on
            // only i & 14, the dp slot plus the value 8.
            int iOrdinal = this.orientation.ordinal();
            if (iOrdinal == 0) {
                composer.R(1278500342);
                Spaces.horizontalSpace(dp, composer, i & 14);
                composer.p(false);
            } else {
                if (iOrdinal != 1) {
                    composer.R(1278495671);
                    composer.p(false);
                    // Any further Orientation constant reaches this throw after composer.R and
                    // composer.p(false), so a new constant needs its own branch above.
                    throw new o_2(0, 0);
                }
                composer.R(1278497784);
                Spaces.verticalSpace(dp, composer, i & 14);
                composer.p(false);
            }
        }
        // Runs whether or not drawing was skipped; the stored SpacerContent carries the caller's
        // changed, not the merged i.
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerContent(this, dp, changed);
        }
    }

    /**
     * Reads space8. Here the mask-6 slot describes this rather than a dp, and composer.f(this)
     * fills it with 4 or 2. (i << 3) & 112 then moves it into drawSpacer's mask-48 slot, so 4
     * becomes 32 and 2 becomes 16, and drawSpacer does not call f again. drawSpacer's dp slot
     * arrives as zero, so it still calls c(dp).
     */
    public final void spacerCompact(int changed, q_2 composer) {
        int i;
        composer.T(1396661143);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        // The wrapper skips when the low two values give 2; for example, changed 0 with f false
        // yields i = 2.
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space8, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            // Each wrapper stores its own number, 0 to 9 for SpacerDimenLambda and 0 to 2 for
            // SpacerFixedLambda, none repeated, together with the original changed.
            scope.d = new SpacerDimenLambda(this, changed, 3);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity is checked first, then orientation equality; any field added to this class
        // would need to join both equals and hashCode.
        if (this == obj) {
            return true;
        }
        return (obj instanceof Spacer) && this.orientation == ((Spacer) obj).orientation;
    }

    /**
     * Reads space2. It never calls composer.f(this) and tests changed directly. It then passes the
     * constant 48, which fills both values of drawSpacer's this slot so f is not called there
     * either, while the dp slot stays zero, so c(dp) is still called.
     */
    public final void spacerFixed(int changed, q_2 composer) {
        composer.T(675941905);
        if ((changed & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space2, composer, 48);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerFixedLambda(this, changed, 2);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space80.
     */
    public final void spacerHalf(int changed, q_2 composer) {
        int i;
        composer.T(129742411);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space80, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 5);
        }
    }

    @Override
    public final int hashCode() {
        return this.orientation.hashCode();
    }

    /**
     * Same shape as spacerCompact, but reads space40.
     */
    public final void spacerHuge(int changed, q_2 composer) {
        int i;
        composer.T(-1880219953);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space40, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 6);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space12.
     */
    public final void spacerLarge(int changed, q_2 composer) {
        int i;
        composer.T(73773492);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space12, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 1);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space10.
     */
    public final void spacerMedium(int changed, q_2 composer) {
        int i;
        composer.T(-166466254);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space10, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 2);
        }
    }

    /**
     * Reads space6, with the same direct changed test and fixed 48 as spacerFixed.
     */
    public final void spacerPadded(int changed, q_2 composer) {
        composer.T(1156421397);
        if ((changed & 3) == 2 && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space6, composer, 48);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerFixedLambda(this, changed, 1);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space14.
     */
    public final void spacerSmall(int changed, q_2 composer) {
        int i;
        composer.T(314013238);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space14, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 0);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space26.
     */
    public final void spacerTall(int changed, q_2 composer) {
        int i;
        composer.T(-16998249);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space26, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 7);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space4.
     */
    public final void spacerTiny(int changed, q_2 composer) {
        int i;
        composer.T(916181651);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space4, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 8);
        }
    }

    /**
     * Draws space24. Like its siblings, it calls composer.f(this) only when changed carries no
     * bits for that slot.
     */
    public final void spacerWide(int changed, q_2 composer) {
        composer.T(-257237995);
        int i = (changed & 6) == 0 ? ((composer.f(this) ? 4 : 2) | changed) : changed;
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space24, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            // Although it merges f(this) like the SpacerDimenLambda wrappers, it stores a
            // SpacerFixedLambda numbered 0.
            scope.d = new SpacerFixedLambda(this, changed, 0);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space20.
     */
    public final void spacerXLarge(int changed, q_2 composer) {
        int i;
        composer.T(-737717487);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space20, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 4);
        }
    }

    /**
     * Same shape as spacerCompact, but reads space16.
     */
    public final void spacerXSmall(int changed, q_2 composer) {
        int i;
        composer.T(554252984);
        if ((changed & 6) == 0) {
            i = (composer.f(this) ? 4 : 2) | changed;
        } else {
            i = changed;
        }
        if (((i & 3) == 2) && composer.x()) {
            composer.L();
        } else {
            composer.R(-105186886);
            DesignSpacing designSpacing = (DesignSpacing) composer.k(LocalThemeColors.spacing);
            composer.p(false);
            drawSpacer(designSpacing.space16, composer, (i << 3) & 112);
        }
        n0_2 scope = composer.r();
        if (scope != null) {
            scope.d = new SpacerDimenLambda(this, changed, 9);
        }
    }

    @Override
    public final String toString() {
        return "Spacer(orientation=" + this.orientation + ")";
    }
}
