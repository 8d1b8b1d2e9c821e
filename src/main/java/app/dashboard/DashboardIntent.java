/*
 * Abstract base for dashboard intents, adding no members to BottomSheetState.
 */
package app.dashboard;

import app.compose.BottomSheetState;

public abstract class DashboardIntent implements BottomSheetState {
}
