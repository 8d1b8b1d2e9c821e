package app.model

import kotlinx.serialization.Serializable

/**
 * Decoding goes through LocalizedMessageSerializer, which passes the mask as the middle
 * constructor argument.
 */
@Serializable(with = LocalizedMessageSerializer::class)
data class LocalizedMessage(
    val messageKey: String? = null,
    val defaultValue: String? = null,
) {
    // Used by the serializer: a field whose bit in seenMask is clear was not decoded and stays null.
    constructor(messageKey: String?, seenMask: Int, defaultValue: String?) : this(
        if ((seenMask and 0x1) == 0) null else messageKey,
        if ((seenMask and 0x2) == 0) null else defaultValue,
    )
}
