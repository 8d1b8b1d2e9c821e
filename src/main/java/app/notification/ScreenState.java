/*
 * Abstract base for screen states, adding nothing to BottomSheetState.
 */
package app.notification;

import app.compose.BottomSheetState;

public abstract class ScreenState implements BottomSheetState {
}
