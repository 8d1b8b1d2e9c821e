package labels

import android.content.Context
import app.format.toMetricWhole
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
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

    /**
     * The filter summary chips of [preference] (FilterRowContent): icon and label of the radius
     * and the minimum magnitude when those filters are on, the date window, the order and the
     * provider when one is chosen. No preference gives no chips.
     */
    fun unitItems(
        preference: MapPreference?,
        context: Context?,
        unitOfMeasure: UserPreferenceModel.UnitOfMeasure?,
    ): List<Pair<Int, String>> {
        if (preference == null || context == null) return emptyList()
        val items = mutableListOf<Pair<Int, String>>()
        if (preference.filterByDistance) {
            val unit = unitOfMeasure ?: UserPreferenceModel.UnitOfMeasure.metric
            items += R.drawable.ic_straighten to "< ${preference.maxRadiusKm.toMetricWhole(unit)}"
        }
        if (preference.filterByMagnitude) items += R.drawable.ic_marker_moderate to "M ≥ ${preference.minMagnitude}"
        items += R.drawable.ic_tag to context.getString(dateFilterLabel(preference.dateFilter))
        items += R.drawable.ic_tag to context.getString(orderByLabel(preference.orderBy))
        preference.eventProvider?.let { items += R.drawable.ic_tag to it.name.uppercase() }
        return items
    }
}
