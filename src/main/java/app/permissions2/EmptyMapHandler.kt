package app.permissions2

// No-op handler for permission results.
object EmptyMapHandler : (Map<String, Boolean>) -> Unit {
    /**
     * Ignores the result map; use it where a callback is required but unwanted.
     */
    override fun invoke(it: Map<String, Boolean>) {
    }
}
