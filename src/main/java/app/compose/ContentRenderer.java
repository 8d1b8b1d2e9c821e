package app.compose;

import app.navigation2.PlaceholderScreen;
import app.paywall2.PaywallContent;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import app.tellus.ui.ComposeUtils;

import base.UnitValue;

import composables.ComposableBlock;
import composables.ComposableBlocks;

import composer.RememberMarkers;
import composer.UiComposer;
import composer.ValueState;

import device.DeviceState;

import functions.Lambda2;
import functions.Lambda3;
import functions.Lambda4;

import material.SheetController;

import settings.UnitOfMeasureViewModel;

import sheets.SheetStateAction;

import streams.EventStream;
import streams.StateStream;

/**
 * One class serves two renderers chosen by kind: 0 runs an optional content lambda, any other
 * value builds a sheet-backed scaffold. The three Object fields are cast to different types in
 * each branch.
 */
public final class ContentRenderer implements Lambda2 {

    public final int kind;
    public final Object content;
    public final Object owner;
    public final Object state;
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
                UiComposer composer = (UiComposer) obj;
                // The group is skipped only when the low two flag bits equal 2 and the composer
                // reports skipping; flags 6, binary 110, gives 2.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Lambda4 contentLambda = (Lambda4) this.content;
                    ValueState valueState = (ValueState) this.state;
                    composer.startGroup(-1773413658);
                    // A null content lambda leaves the group empty, but startGroup and endGroup
                    // still pair.
                    if (contentLambda != null) {
                        contentLambda.call(this.owner, valueState.getValue(), composer, (Integer) 0);
                    }
                    composer.endGroup(false);
                }
                break;
            }
            default:
            {
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Number) obj2).intValue();
                SheetController sheetController = (SheetController) this.content;
                UnitOfMeasureViewModel unitOfMeasureViewModel = (UnitOfMeasureViewModel) this.owner;
                if ((intValue & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    StateStream uiState = unitOfMeasureViewModel.uiState;
                    composer.startGroup(1030502403);
                    // The colors lookup sits in its own group, ended before the background value
                    // is used.
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endGroup(false);
                    long background = colors.backgroundPrimary;
                    EventStream events = unitOfMeasureViewModel.events;
                    ComposableBlock placeholder = ComposableBlocks.create(-1965896436, new PlaceholderScreen((DeviceState) this.state, 2), composer);
                    composer.startGroup(-1709280825);
                    boolean controllerChanged = composer.changed(sheetController);
                    Object remembered = composer.rememberedValue();
                    // The SheetStateAction is rebuilt only when the controller changed or nothing
                    // is remembered yet, so the same instance is reused otherwise.
                    if (controllerChanged || remembered == RememberMarkers.EMPTY) {
                        remembered = new SheetStateAction(sheetController, null, 7);
                        composer.updateRememberedValue(remembered);
                    }
                    Lambda3 sheetAction = (Lambda3) remembered;
                    composer.endGroup(false);
                    ComposeUtils.ViewStateScaffold(null, uiState, placeholder, background, null, 0, events, sheetAction,
                            ComposableBlocks.create(574241004, new PaywallContent(unitOfMeasureViewModel), composer), composer, 805306752, 113);
                }
                break;
            }
        }
        return UnitValue.INSTANCE;
    }
}
