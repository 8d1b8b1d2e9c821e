package app.notification;

import app.compose.UiAction;

/**
 * Base type for screen events; adds nothing beyond the UiAction contract.
 */
public abstract class ScreenEvent implements UiAction {
}
