/*
 * Holds immutable sorting and filter settings as a serializable value. Every property has a
 * default, so a serialized form missing some fields still decodes.
 */
package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class MapPreference(
  val immersiveMode: Boolean = false,
  val eventProvider: EventProvider? = null,
  val orderBy: OrderBy = OrderBy.distance,
  val minMagnitude: Double = 2.0,
  val minDepth: Double = 1.0,
  val maxRadiusKm: Int = 1000,
  val filterByDistance: Boolean = true,
  val filterByMagnitude: Boolean = false,
  val filterByDepth: Boolean = false,
  val dateFilter: DateFilter = DateFilter.oneWeek
) {
  companion object {}

  @Serializable
  @Keep
  enum class OrderBy {
    /**
     * kotlinx serialization encodes enums by constant name, so renaming one breaks stored values.
     */
    time, magnitude, distance;

    companion object {}
  }

  @Serializable
  @Keep
  enum class DateFilter {
    lastHour,
    lastSixHourhs,
    oneDay,
    oneWeek,
    oneMonth;

    companion object {}
  }
}
