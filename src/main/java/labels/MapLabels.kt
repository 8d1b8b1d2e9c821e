package labels

import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.tellus.R

/** String resources of the map filter options. */
object MapLabels {
    /** The label of a sort order; no order reads as distance, the default. */
    fun orderByLabel(orderBy: MapPreference.OrderBy?): Int = when (orderBy) {
        MapPreference.OrderBy.time -> R.string.filter_order_time
        MapPreference.OrderBy.magnitude -> R.string.filter_order_magnitude
        MapPreference.OrderBy.distance, null -> R.string.filter_order_distance
    }

    /** The label of a date window; no window reads as one week, the default. */
    fun dateFilterLabel(dateFilter: MapPreference.DateFilter?): Int = when (dateFilter) {
        MapPreference.DateFilter.lastHour -> R.string.filter_date_last_hour
        MapPreference.DateFilter.lastSixHourhs -> R.string.filter_date_last_six_hours
        MapPreference.DateFilter.oneDay -> R.string.filter_date_one_day
        MapPreference.DateFilter.oneWeek, null -> R.string.filter_date_one_week
        MapPreference.DateFilter.oneMonth -> R.string.filter_date_one_month
    }
}
