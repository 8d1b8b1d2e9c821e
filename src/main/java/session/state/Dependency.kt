/*
 * Pairs a coroutine Mutex with an optional Subscriber that can be reassigned.
 */
package session.state

import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: Subscriber? = null)
