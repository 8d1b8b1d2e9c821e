/*
 * Names an attribute by a non-empty string. Two keys of the same class are equal exactly when
 * their names match, and a key hashes by its name.
 */
package app.channel

class AttributeKey(val name: String) {
    init {
        if (name.length == 0) throw IllegalStateException("Name can't be blank")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as AttributeKey
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "AttributeKey: $name"
}
