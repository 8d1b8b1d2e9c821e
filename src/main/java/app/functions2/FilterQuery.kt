package app.functions2

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import earthquake.model.OrderBy
import io.ktor.http.URLBuilder

/**
 * The FDSN event query parameters for [filter] (moved here from DispatchFunction's last branch,
 * which calls it).
 */
fun URLBuilder.applyFilter(filter: FilterModel) {
    val url = this
    val latitude = filter.latitude
    val provider = filter.eventProvider
    // A null filter field leaves its parameter out entirely.
    if (latitude != null) {
        url.parameters.append("lat", latitude.toString())
    }
    val longitude = filter.longitude
    if (longitude != null) {
        url.parameters.append("lon", longitude.toString())
    }
    val startTime = filter.startTime
    if (startTime != null) {
        url.parameters.append("starttime", startTime)
    }
    val endTime = filter.endTime
    if (endTime != null) {
        url.parameters.append("endtime", endTime)
    }
    val minDepth = filter.minDepth
    if (minDepth != null) {
        url.parameters.append("mindepth", minDepth.toString())
    }
    val maxRadius = filter.maxRadius
    // maxRadius takes precedence, and radius is used only when maxRadius is null.
    if (maxRadius != null) {
        url.parameters.append("maxradius", maxRadius.toString())
    } else {
        val radius = filter.maxRadiusKm
        if (radius != null) {
            // The radius parameter differs per provider
            when (provider) {
                // EMSC sends a fixed value and ignores radius. USGS and INGV differ only in the
                // key's letter case.
                EventProvider.emsc -> url.parameters.append("maxradius", "180")
                EventProvider.usgs -> url.parameters.append("maxradiuskm", radius.toString())
                EventProvider.ingv -> url.parameters.append("maxradiusKm", radius.toString())
            }
        }
    }
    val orderBy = filter.orderBy
    if (orderBy != null) {
        val parameters = url.parameters
        // time and magnitude send the enum name unchanged, while the ascending orders send fixed
        // names.
        val order = when (orderBy) {
            OrderBy.time -> orderBy.name
            OrderBy.timeAsc -> "time-asc"
            OrderBy.magnitude -> orderBy.name
            OrderBy.magnitudeAsc -> "magnitude-asc"
        }
        parameters.append("orderby", order)
    }
    val limit = filter.limit
    if (limit != null) {
        url.parameters.append("limit", limit.toString())
    }
    val minMagnitude = filter.minMag
    if (minMagnitude != null) {
        url.parameters.append("minmagnitude", minMagnitude.toString())
    }
    // Only EMSC answers json; the others answer geojson. The format parameter is appended on every
    // call, even when no filter field is set.
    val format = when (provider) {
        EventProvider.emsc -> "json"
        else -> "geojson"
    }
    url.parameters.append("format", format)
}
