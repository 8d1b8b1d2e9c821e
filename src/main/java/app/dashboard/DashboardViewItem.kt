/*
 * A section's load state; by default it is loading, with no error, id or value.
 */
package app.dashboard

data class DashboardViewItem(
    val id: String? = null,
    val isLoading: Boolean = true,
    val hasError: Boolean = false,
    val value: Any? = null
)
