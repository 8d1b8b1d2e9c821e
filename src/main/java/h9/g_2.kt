/*
 * Supplies Set equality and hashing per the java.util.Set contract. Equal size plus containsAll
 * decides equality, and the hash sums element hashes with null counted as 0, so {1, 2} hashes to 3
 * in any order.
 */
package h9

abstract class g_2 : a_2(), Set<Any?> {
    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Set<*>) {
            return false
        }
        if (size != other.size) {
            return false
        }
        return containsAll(other)
    }

    final override fun hashCode(): Int {
        val iterator = iterator()
        var hashCode = 0
        while (iterator.hasNext()) {
            val nextVal = iterator.next()
            hashCode += nextVal?.hashCode() ?: 0
        }
        return hashCode
    }
}
