/*
 * Re-invokes ComposeUtils.ViewStateScaffold with the arguments captured at construction, so the
 * composer can run that call again when its group must be redrawn. The incoming second argument is
 * only checked to be an Integer. The stored changed bits are passed in its place, with their
 * lowest bit set, through ChangedFlags.update, and defaultFlags is passed unchanged.
 */
package app.compose;

import app.tellus.ui.ComposeUtils;

import base.UnitValue;

import composables.ComposableBlock;

import composer.ChangedFlags;
import composer.UiComposer;

import functions.Lambda2;
import functions.Lambda3;
import functions.Lambda4;

import modifier.UiModifier;

import streams.EventSource;
import streams.StateSource;

public final class ContentInvoker implements Lambda2 {
    public final UiModifier colors;
    public final int changed;

    public final int defaultFlags;

    public final StateSource typography;

    public final Lambda4 content;

    public final long duration;

    public final Lambda3 enter;

    public final int flags;

    public final EventSource shape;

    public final Lambda3 exit;

    public final ComposableBlock elevation;

    /**
     * The constructor's parameter order differs from the field order. changed and defaultFlags
     * come last here, and ViewStateScaffold also takes them after the composer argument.
     */
    public ContentInvoker(UiModifier colors, StateSource typography, Lambda4 content, long duration, Lambda3 enter, int flags, EventSource shape, Lambda3 exit, ComposableBlock elevation, int changed, int defaultFlags) {
        this.colors = colors;
        this.typography = typography;
        this.content = content;
        this.duration = duration;
        this.enter = enter;
        this.flags = flags;
        this.shape = shape;
        this.exit = exit;
        this.elevation = elevation;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object object) {
        UiComposer uiComposer = (UiComposer) composer;
        ((Integer) object).getClass();
        ComposeUtils.ViewStateScaffold(this.colors, this.typography, this.content, this.duration, this.enter, this.flags,
                this.shape, this.exit, this.elevation, uiComposer, ChangedFlags.update(this.changed | 1), this.defaultFlags);
        return UnitValue.INSTANCE;
    }
}
