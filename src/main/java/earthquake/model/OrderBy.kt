package earthquake.model

import kotlinx.serialization.Serializable

/**
 * Sort order of an event query; the constant names are the values sent and stored.
 */
@Serializable
enum class OrderBy {
    time,
    magnitude,
}
