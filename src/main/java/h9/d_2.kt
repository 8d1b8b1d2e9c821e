/*
 * Builds List equality, hashing and searches on top of iterator() and listIterator(), which hand
 * this list to T9.i_2 and b_2. Equality and hashing follow the java.util.List contract. indexOf
 * scans forward from the start, and lastIndexOf scans backward from size.
 */
package h9

abstract class d_2 : a_2, List<Any?> {
    constructor() : super()

    constructor(ignored: Int) : super()

    override fun listIterator(): ListIterator<Any?> {
        return b_2(this, 0)
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        return b_2(this, index)
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is List<*>) {
            return false
        }
        // Comparing sizes first means otherIterator has an element for every step of the loop
        // below.
        if (size != other.size) {
            return false
        }
        val otherIterator = other.iterator()
        val iterator = iterator()
        while (iterator.hasNext()) {
            if (iterator.next() != otherIterator.next()) {
                return false
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        val iterator = iterator()
        var hashCode = 1
        while (iterator.hasNext()) {
            val nextVal = iterator.next()
            // This is the java.util.List formula: for [1, null] the hash goes 1, then 1*31+1 = 32,
            // then 32*31+0 = 992.
            hashCode = hashCode * 31 + (nextVal?.hashCode() ?: 0)
        }
        return hashCode
    }

    override fun indexOf(element: Any?): Int {
        val iterator = iterator()
        var index = 0
        while (iterator.hasNext()) {
            if (iterator.next() == element) {
                return index
            }
            index++
        }
        return -1
    }

    override fun iterator(): Iterator<Any?> {
        return T9.i_2(5, this)
    }

    override fun lastIndexOf(element: Any?): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) {
                // After previous() returns the element at index i, nextIndex() is i, so for [a, b,
                // a] the first match gives 2.
                return iterator.nextIndex()
            }
        }
        return -1
    }

    override fun subList(fromIndex: Int, toIndex: Int): List<Any?> {
        return c_2(this, fromIndex, toIndex)
    }
}
