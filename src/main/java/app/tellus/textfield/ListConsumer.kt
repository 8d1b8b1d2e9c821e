/*
 * Two shared callbacks chosen by mode: mode 0 accepts a nullable list and returns Unit, while
 * every other mode casts the value to a_2 and then throws NullPointerException.
 */
package app.tellus.textfield

@Suppress("VisibleForTests")
class ListConsumer(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> {
                val list = value as List<*>?

                Unit
            }
            else -> {
                val element = value as a_2?

                throw NullPointerException()
            }
        }
    }

    companion object {
        @JvmField val LIST_INSTANCE = ListConsumer(0)
        @JvmField val ELEMENT_INSTANCE = ListConsumer(1)
    }
}
