/*
 * Dashboard event carrying a list of earthquakes; equality and hash code depend only on that list,
 * so events with equal lists compare equal.
 */
package app.dashboard

data class OpenEventList(@JvmField val earthquakes: List<*>) : DashboardEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEventList) return false

        if (earthquakes != other.earthquakes) return false

        return true
    }

    override fun hashCode(): Int {
        return earthquakes.hashCode()
    }
}
