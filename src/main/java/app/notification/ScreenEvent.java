package app.notification;

import app.compose.MapAction;

/**
 * Base type for screen events; adds nothing beyond the MapAction contract.
 */
public abstract class ScreenEvent implements MapAction {
}
