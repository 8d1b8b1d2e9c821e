/*
 * Stores five untyped slots plus flags and replays one of five composable calls, selected by
 * variant, when invoked with a composer. The typed constructor fixes variant 1 for a filled app
 * image. The general constructor takes an explicit variant and writes its arguments in the order
 * primary, tertiary, owner, secondary, label, and each branch casts them back to the types its
 * callee expects. Every branch sets bit 1 of the stored flags and ignores changedFlags.
 */
package app.paywall;

import Q.Composer;
import app.earthquake.map.MapUiState;
import app.earthquake.map.MapViewModel;
import app.ui.UiHelpers;
import app.ui2.MapScreenKt;
import app.ui2.MeasureListSection;
import com.zaltelor.salvatore.core.model.UserPreferenceModel;
import earthquake.model.EarthquakeModel;
import g9.Unit;
import t9.Function2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SwitchedComposableLambda implements Function2 {
    public final int variant;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object label;
    public final int flags;

    public SwitchedComposableLambda(AppComposables owner, c0.m_2 primary, p0.e_2 secondary, j0.u_2 tertiary, String label, int flags) {
        this.variant = 1;
        this.owner = owner;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.label = label;
        this.flags = flags;
    }

    /**
     * The parameter order differs from the field order: the first two values land in primary and
     * tertiary, then owner and secondary. A variant that does not match the slot types fails with
     * ClassCastException in invoke.
     */
    public SwitchedComposableLambda(Object primary, Object tertiary, Object owner, Object secondary, Object label, int flags, int variant) {
        this.variant = variant;
        this.primary = primary;
        this.tertiary = tertiary;
        this.owner = owner;
        this.secondary = secondary;
        this.label = label;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (variant) {
            // Variant 0 shows event details for an EarthquakeModel held in owner, with the
            // callback held in label.
            case 0: {
                c0.m_2 modifier = (c0.m_2) primary;
                j0.u_2 color = (j0.u_2) tertiary;
                EarthquakeModel earthquake = (EarthquakeModel) owner;
                UserPreferenceModel preferences = (UserPreferenceModel) secondary;
                Function0 callback = (Function0) label;
                int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
                EventDetailsPanel.showEventDetails(modifier, color, earthquake, preferences, callback, (Composer) composer, updatedFlags);
                break;
            }
            case 1: {
                AppComposables composables = (AppComposables) owner;
                c0.m_2 modifier = (c0.m_2) primary;
                p0.e_2 icon = (p0.e_2) secondary;
                j0.u_2 color = (j0.u_2) tertiary;
                String text = (String) label;
                int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
                composables.drawAppImageFilled(modifier, icon, color, text, (Composer) composer, updatedFlags);
                break;
            }
            // Variant 2 reads padding plus three Strings and shows an empty state, with label as
            // the callback.
            case 2: {
                x.J padding = (x.J) primary;
                String title = (String) tertiary;
                String description = (String) owner;
                String action = (String) secondary;
                Function0 callback = (Function0) label;
                int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
                UiHelpers.showEmptyState(padding, title, description, action, callback, (Composer) composer, updatedFlags);
                break;
            }
            // Variant 3 builds the unit-of-measure list, where owner holds the y.t_2 value and
            // secondary the list of units.
            case 3: {
                MapViewModel viewModel = (MapViewModel) primary;
                UserPreferenceModel.UnitOfMeasure unit = (UserPreferenceModel.UnitOfMeasure) tertiary;
                y.t_2 controller = (y.t_2) owner;
                List units = (List) secondary;
                Function0 callback = (Function0) label;
                int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
                MeasureListSection.UnitOfMeasureList(viewModel, unit, controller, units, callback, (Composer) composer, updatedFlags);
                break;
            }
            // Any variant outside 0 to 3, negatives included, renders the map content, with owner
            // as the Q.X_2 value and label as the MapUiState.
            default: {
                c0.m_2 modifier = (c0.m_2) primary;
                MapViewModel viewModel = (MapViewModel) tertiary;
                Q.X_2 selectedUnit = (Q.X_2) owner;
                UserPreferenceModel.UnitOfMeasure unit = (UserPreferenceModel.UnitOfMeasure) secondary;
                MapUiState state = (MapUiState) label;
                int updatedFlags = Q.e_2.updateChangedFlags(this.flags | 1);
                MapScreenKt.MapContent(modifier, viewModel, selectedUnit, unit, state, (Composer) composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
