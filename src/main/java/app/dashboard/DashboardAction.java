package app.dashboard;

import app.compose.UiAction;

/**
 * Common parent of dashboard actions; adds nothing to UiAction.
 */
public abstract class DashboardAction implements UiAction {
}
