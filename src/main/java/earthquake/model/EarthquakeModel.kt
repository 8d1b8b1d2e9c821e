/*
 * Holds one earthquake event as a serializable record: required magnitude, position, depth and
 * distance, a provider, and nullable text, time, alert and tsunami details. Only place can be
 * reassigned after construction.
 */
package earthquake.model

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EarthquakeModel(
    val id: String,
    val magnitude: Double,
    val date: String?,
    var place: String?,
    val latitude:Double,
    val longitude: Double,
    val depth: Double,
    val distanceKM: Double,
    val eventAuthor: EventProvider,
    val timeMillis: Long?,
    val alert: String?,
    val magType: String?,
    val tsunamiAlert: Boolean?,
    val detailsUrl: String?
) {
    /**
     * Slots follow constructor order, so index 8 is eventAuthor, and EarthquakeModelSerializer
     * reads that slot with !!.
     */
    companion object {
        // Element serializers by index; only eventAuthor needs a dedicated one
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, null, null, null, null, null,
            EventProvider.serializer(),
            null, null, null, null, null,
        )
    }
}
