package app.weather.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Snow volume of the last 3 hours, in mm. */
@Serializable
data class Snow(
    @SerialName("3h")
    val threeHours: Double? = null,
)
