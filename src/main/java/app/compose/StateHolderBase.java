package app.compose;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A view model whose screen also shows a bottom sheet: besides the state, it holds the sheet's
 * content state, starting from {@link #createState()}. Effects are {@link UiEffect}s.
 */
public abstract class StateHolderBase<S, E> extends BaseViewModel<S, E, UiEffect> {
    public final MutableStateFlow<BottomSheetState> flow;
    public final MutableStateFlow<BottomSheetState> stateFlow2;

    public abstract BottomSheetState createState();

    public StateHolderBase() {
        // The initial state comes from the provider once, and flow and stateFlow2 then refer to
        // the same stream.
        Function0<BottomSheetState> provider = this::createState;
        this.stateFlow2 = StateFlowKt.MutableStateFlow(LazyKt.lazy(provider).getValue());
        this.flow = this.stateFlow2;
    }

    public final void setBottomSheetState(Function0<? extends BottomSheetState> block) {
        this.flow.setValue(block.invoke());
    }

    public final void emitState(BottomSheetState state) {
        this.flow.setValue(state);
    }
}
