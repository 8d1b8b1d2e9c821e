/*
 * Gives Map equality, hashing, printing and value search to a subclass that is also a V.c_2. Size
 * and emptiness read its y, and entries, keys and values come from V.j and V.l_2. A subclass that
 * is not a V.c_2 makes these members throw ClassCastException.
 */
package h9

abstract class e_2 : Map<Any?, Any?> {
    override fun containsValue(value: Any?): Boolean {
        val entrySet = entries
        if (entrySet.isEmpty()) {
            return false
        }
        for (entry in entrySet) {
            if (entry.value == value) {
                return true
            }
        }
        return false
    }

    final override val entries: Set<Map.Entry<Any?, Any?>>
        get() = V.j(this as V.c_2, 0)

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Map<*, *>) {
            return false
        }
        val otherSize = other.size
        if ((this as V.c_2).y != otherSize) {
            return false
        }
        return other.entries.all {
            val key = it.key
            val value = it.value
            val ownValue = get(key)
            // A null from get can mean a missing key, so containsKey confirms it; if other maps k
            // to null and this map lacks k, the entry fails.
            value == ownValue && (ownValue != null || containsKey(key))
        }
    }

    final override fun hashCode() = entries.hashCode()

    final override fun isEmpty(): Boolean {
        return (this as V.c_2).y == 0
    }

    final override val keys: Set<Any?>
        get() = V.j(this as V.c_2, 1)

    final override val size: Int
        get() = (this as V.c_2).y

    final override fun toString(): String {
        // Entries print as key=value in entry order, for example {a=1, b=2}.
        return entries.joinToString(", ", "{", "}") { "${it.key}=${it.value}" }
    }

    final override val values: Collection<Any?>
        get() = V.l_2(this as V.c_2)
}
