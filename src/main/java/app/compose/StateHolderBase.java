package app.compose;

import lambdas.InitialStateProvider;

import streams.DefaultValues;
import streams.MutableStateStream;

import util.LazyValues;

public abstract class StateHolderBase extends BaseViewModel {
    public final MutableStateStream flow;
    public final MutableStateStream stateFlow2;

    public abstract BottomSheetState createState();

    public StateHolderBase() {
        // The initial state comes from the provider once, and flow and stateFlow2 then refer to
        // the same stream.
        InitialStateProvider provider = new InitialStateProvider(4, this);
        this.stateFlow2 = DefaultValues.create((BottomSheetState) LazyValues.create(provider).getValue());
        this.flow = this.stateFlow2;
    }
}
