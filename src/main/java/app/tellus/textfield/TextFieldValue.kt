/*
 * Holds a text value with a selection packed into one Long, with the start in the high 32 bits and
 * the end in the low 32 bits, and adjusts both ends against the text length when it is built.
 * Equality and hashing cover text, selection and composition, and toString formats the selection
 * through A_2.a.
 */
package app.tellus.textfield

import J0.A_2
import J0.c_2

import p0.E_2

@Suppress("VisibleForTests")
class TextFieldValue(
    val text: c_2,
    selection: Long
) {
    val selection: Long
    val composition: A_2? = null

    init {
        val length = text.x.length
        // Clamp both ends of the selection to the text bounds
        val start = (selection shr 32).toInt()
        val coercedStart = t3.c_2.j(start, 0, length)
        val end = (selection and 0xffffffffL).toInt()
        val coercedEnd = t3.c_2.j(end, 0, length)

        // A new Long is built only when an adjusted end differs from its input, so a selection
        // that needs no change keeps its original value.
        this.selection = if (coercedStart != start || coercedEnd != end) {
            o3.f.l(coercedStart, coercedEnd)
        } else {
            selection
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false

        // Selection is compared first because comparing two Longs costs less than comparing the
        // texts.
        return selection == other.selection &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        val result = E_2.d(text.hashCode() * 31, 31, selection)

        return result + (composition?.let { it.a.hashCode() } ?: 0)
    }

    override fun toString(): String {
        return "TextFieldValue(" +
                    "text='$text', " +
                    "selection=${A_2.a(selection)}, " +
                    "composition=$composition" +
                ")"
    }
}
