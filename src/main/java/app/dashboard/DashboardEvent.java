/*
 * Abstract base for dashboard events, adding no members to MapAction.
 */
package app.dashboard;

import app.compose.MapAction;

public abstract class DashboardEvent implements MapAction {
}
