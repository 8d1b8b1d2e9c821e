/*
 * Keeps up to a fixed number of objects in an array used as a stack: release and addIfAbsent push
 * at index size, acquire pops the last slot and nulls it, and pushes beyond capacity are dropped.
 * The default capacity is 256, and a non-positive capacity throws.
 */
package app.pool

open class ObjectPool(maxSize: Int) {
    val pool: Array<Any?>
    var size = 0


    init {
        if (maxSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        pool = arrayOfNulls<Any>(maxSize);
    }


    constructor() : this(256)

    open fun acquire(): Any? {
        return if (size > 0) {
            val result: Any = pool[size - 1] as Any
            pool[size - 1] = null
            --size
            result
        } else {
            null
        }
    }


    open fun release(instance: c1.b_2) {
        if (size < pool.size) {
            pool[size++] = instance
        }
    }


    open fun addIfAbsent(instance: Any): Boolean {
        // The identity scan covers only the occupied slots, and a duplicate throws instead of
        // returning false.
        if ((0 until size).any { index -> pool[index] === instance }) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < pool.size) {
            pool[size++] = instance
            return true
        }
        return false
    }
}
