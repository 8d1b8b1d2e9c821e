/*
 * One class serves two composable bodies, picked by kind. Kind 0 calls an optional four-argument
 * content lambda with the owner and the current value of a State. Any other kind builds a
 * TellusScaffold for a unit-of-measure settings screen. The three Object fields are read as
 * different types in each branch, so callers must pass types that match the kind. Both branches
 * skip their work when the change bits allow it and the composer reports that it can skip.
 */
package app.compose;

import app.navigation2.PlaceholderScreen;
import app.paywall2.PaywallContent;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import app.tellus.ui.TellusScaffoldKt;

import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

import androidx.compose.material.ModalBottomSheetState;

import settings.UnitOfMeasureViewModel;

import sheets.SheetStateAction;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class ContentRenderer implements Function2 {

    /**
     * 0 selects the content-lambda branch; every other value selects the scaffold branch.
     */
    public final int kind;
    public final Object content;
    public final Object owner;
    public final Object state;
    /**
     * Parameters map to fields in a different order: obj becomes owner, mode becomes content and
     * level becomes state.
     */
    public ContentRenderer(Object obj, Object mode, Object level, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.content = mode;
        this.state = level;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
            {
                Composer composer = (Composer) obj;
                // The low two bits equal to 2, together with getSkipping, let the body be skipped
                // and the previous output kept. Example: flags 6 (binary 110) & 3 gives 2, so
                // skipping is allowed; flags 3 gives 3, so the body runs again.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Function4 contentLambda = (Function4) this.content;
                    State valueState = (State) this.state;
                    // The replace group wraps the optional call, so the group structure is the
                    // same whether or not the lambda is present.
                    composer.startReplaceGroup(-1773413658);
                    if (contentLambda != null) {
                        // Reading State.getValue during composition registers the read, so a later
                        // change to the state recomposes this scope.
                        contentLambda.invoke(this.owner, valueState.getValue(), composer, (Integer) 0);
                    }
                    composer.endReplaceGroup();
                }
                break;
            }
            default:
            {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                ModalBottomSheetState sheetController = (ModalBottomSheetState) this.content;
                UnitOfMeasureViewModel unitOfMeasureViewModel = (UnitOfMeasureViewModel) this.owner;
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    StateFlow uiState = unitOfMeasureViewModel.uiState;
                    composer.startReplaceGroup(1030502403);
                    // Reads the theme colors from the composition local; only backgroundPrimary is
                    // used, as the scaffold background.
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endReplaceGroup();
                    long background = colors.backgroundPrimary;
                    Flow events = unitOfMeasureViewModel.events;
                    // Wraps a PlaceholderScreen for the NavHostController held in state as a keyed
                    // composable lambda, so it keeps its identity across recompositions.
                    Function4 placeholder = ComposableLambdaKt.composableLambda(composer, -1965896436, true, new PlaceholderScreen((NavHostController) this.state, 2));
                    composer.startReplaceGroup(-1709280825);
                    // The SheetStateAction is remembered and rebuilt only when the sheet state
                    // instance changes or nothing is stored yet, so recomposition reuses the same
                    // action object.
                    boolean controllerChanged = composer.changed(sheetController);
                    Object remembered = composer.rememberedValue();
                    if (controllerChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SheetStateAction(sheetController, null, 7);
                        composer.updateRememberedValue(remembered);
                    }
                    Function3 sheetAction = (Function3) remembered;
                    composer.endReplaceGroup();
                    // Passes the view model's uiState and events flows, the placeholder lambda,
                    // the background color, the remembered sheet action and a PaywallContent
                    // lambda built over the same view model.
                    TellusScaffoldKt.TellusScaffold(null, uiState, placeholder, background, null, 0, events, sheetAction,
                            (Function5) ComposableLambdaKt.composableLambda(composer, 574241004, true, new PaywallContent(unitOfMeasureViewModel)), composer, 805306752, 113);
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
