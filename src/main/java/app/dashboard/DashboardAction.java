package app.dashboard;

import app.compose.MapAction;

/**
 * Common parent of dashboard actions; adds nothing to MapAction.
 */
public abstract class DashboardAction implements MapAction {
}
