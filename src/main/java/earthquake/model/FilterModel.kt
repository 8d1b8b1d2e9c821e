/*
 * Holds the parameters of a seismic event query as a serializable value. Unset filters are null,
 * and the defaults are time ordering, the emsc provider, offset 1, limit 30 and minimum magnitude
 * 3.0.
 */
package earthquake.model

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class FilterModel(
    val startTime: String? = null,
    val endTime: String? = null,
    val minDepth: Double? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val maxRadius: Int? = null,
    /** in km */
    val maxRadiusKm: Int? = null,
    val orderBy: OrderBy? = OrderBy.time,
    val eventProvider: EventProvider = EventProvider.emsc,
    val offset: Int? = 1,
    val limit: Int? = 30,
    val minMag: Double? = 3.0,
) {
    /**
     * The array has one slot for each constructor property in declaration order, twelve in all, so
     * an index reaches that property's serializer; the other ten slots are null.
     */
    companion object {
        // Element serializers by index, for FilterModelSerializer: orderBy (7) and eventProvider (8)
        val serializers: Array<KSerializer<*>?> = arrayOf(
            null, null, null, null, null, null, null,
            OrderBy.serializer(), EventProvider.serializer(),
            null, null, null,
        )
    }
}
