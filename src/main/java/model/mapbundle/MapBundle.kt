/*
 * Serializable wrapper around a list of EarthquakeModel, encoded and decoded by
 * MapBundleSerializer.
 */
package model.mapbundle

import earthquake.model.EarthquakeModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

@kotlinx.serialization.Serializable(with = MapBundleSerializer::class)
data class MapBundle(
        val eventList: List<EarthquakeModel>
) {
    companion object {
        /**
         * Index 0 holds the eventList serializer, which MapBundleSerializer reads for both its
         * descriptor and its encoding.
         */
        val `$childSerializers`: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ListSerializer(EarthquakeModel.serializer()))
    }
}
