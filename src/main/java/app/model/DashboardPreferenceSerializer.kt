/*
 * Serializes DashboardPreference as two optional elements: a showWeather flag and a nullable map
 * from string keys to Coordinate, whose values go through CoordinateSerializer. A field that
 * equals its default, false or null, is left out unless the format requests defaults. An absent
 * field decodes back to that default.
 */
package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DashboardPreferenceSerializer : GeneratedSerializer<DashboardPreference> {
	override val descriptor: SerialDescriptor =
		PluginGeneratedSerialDescriptor("com.zaltelor.salvatore.core.model.DashboardPreference", this, 2).apply {
			addElement("showWeather", true)
			addElement("selectedPlaces", true)
		}

	override fun childSerializers(): Array<KSerializer<*>> =
		arrayOf(Boolean.serializer(), MapSerializer(String.serializer(), CoordinateSerializer))

	override fun serialize(encoder: Encoder, value: DashboardPreference) {
		val compositeOutput: CompositeEncoder = encoder.beginStructure(descriptor)
		// Only true is written by default; false counts as the default and is omitted, and
		// deserialize restores it through the false fallback.
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 0) || value.showWeather)
			compositeOutput.encodeBooleanElement(descriptor, 0, value.showWeather)
		if (compositeOutput.shouldEncodeElementDefault(descriptor, 1) || value.selectedPlaces != null)
			// A new MapSerializer is built on each call; its key and value serializers must stay
			// in step with childSerializers and deserialize.
			compositeOutput.encodeNullableSerializableElement(
				descriptor, 1, MapSerializer(String.serializer(), CoordinateSerializer), value.selectedPlaces
			)
		compositeOutput.endStructure(descriptor)
	}

	override fun deserialize(decoder: Decoder): DashboardPreference {
		val compositeInput = decoder.beginStructure(descriptor)
		var showWeather: Boolean? = null
		var selectedPlaces: Map<String, Coordinate>? = null
		while (true) {
			when (val index = compositeInput.decodeElementIndex(descriptor)) {
				DECODE_DONE -> break
				0 -> showWeather = compositeInput.decodeBooleanElement(descriptor, 0)
				1 -> selectedPlaces = compositeInput.decodeNullableSerializableElement(
					descriptor,
					1,
					MapSerializer(String.serializer(), CoordinateSerializer),
					selectedPlaces
				)
				else -> throw UnknownFieldException(index)
			}
		}
		compositeInput.endStructure(descriptor)
		// A missing showWeather becomes false and a missing selectedPlaces stays null, so an empty
		// object decodes to showWeather false and selectedPlaces null.
		return DashboardPreference(showWeather = showWeather ?: false, selectedPlaces = selectedPlaces)
	}
}
