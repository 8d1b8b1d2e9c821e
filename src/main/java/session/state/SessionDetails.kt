/*
 * Holds the session identifier, and data class equality compares it.
 */
package session.state

data class SessionDetails(
        val sessionId: String
)
