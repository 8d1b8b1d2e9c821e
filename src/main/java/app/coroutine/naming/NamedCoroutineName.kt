package app.coroutine.naming

import app.support.ContextElementBase
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries a name for the coroutine.
 *
 * @param name the name of the coroutine.
 */
class NamedCoroutineName(
    val name: String,
) : ContextElementBase(key = Key) {

    /**
     * Returns a string representation of the object.
     */
    override fun toString() = "CoroutineName(${this.name})"

    /**
     * Returns `true` if [other] is a [NamedCoroutineName] with the same name.
     *
     * @param other the object to compare.
     * @return `true` if [other] has the same name as this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedCoroutineName) return false
        // Equality depends on the name alone, so two elements with equal names are equal.
        if (this.name != other.name) return false

        return true
    }

    /**
     * Returns the hash code of the object.
     *
     * @return hash code of the object.
     */
    override fun hashCode(): Int = this.name.hashCode()

    /**
     * Shared context key: adding a second element to a context replaces the first.
     */
    companion object Key : CoroutineContext.Key<NamedCoroutineName>
}
