/*
 * Converts Properties to and from a flat structure of nineteen optional scalar elements: twelve
 * strings, six integers and one double. The descriptor's element order defines indices 0 through
 * 18. Serialize, the decode when-branches and the Properties constructor call all use those same
 * indices, so a new field must be added at one index in all four places. Null fields are skipped
 * on encode unless the format encodes defaults, and every field starts at null on decode, so
 * absent keys stay null. EarthquakeSerializer calls this for its properties element.
 */
package earthquake.networkmodel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

public object PropertiesSerializer : KSerializer<Properties> {
  /**
   * All nineteen elements are optional, so the input may hold any subset of these keys. An input
   * of {} decodes to a Properties with every field null.
   */
  public override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
      "com.example.quakes.sharedmodule.earthquake.model.networkmodel.Properties") {
        element<String?>("author", isOptional = true)
        // eventId, originId, version, tsunami, nst and sig are read through Int.serializer. A
        // value the format cannot read as a 32-bit Int, such as 4.5 or 3000000000, fails the whole
        // decode instead of becoming null.
        element<Int?>("eventId", isOptional = true)
        // mag is the only Double element, and an integer literal such as 5 in the input still
        // decodes, as 5.0.
        element<Double?>("mag", isOptional = true)
        element<String?>("magType", isOptional = true)
        element<Int?>("originId", isOptional = true)
        element<String?>("place", isOptional = true)
        // time is kept as a String and passed through unparsed; nothing here converts it to a date
        // or a number.
        element<String?>("time", isOptional = true)
        element<String?>("type", isOptional = true)
        // url and detail are plain String elements, and no URL parsing or validation happens here.
        element<String?>("url", isOptional = true)
        element<Int?>("version", isOptional = true)
        element<String?>("detail", isOptional = true)
        element<String?>("felt", isOptional = true)
        element<String?>("alert", isOptional = true)
        // tsunami is an Int element, not a Boolean, so it carries whatever integer the input
        // holds.
        element<Int?>("tsunami", isOptional = true)
        element<Int?>("nst", isOptional = true)
        element<Int?>("sig", isOptional = true)
        element<String?>("code", isOptional = true)
        // The wire keys flynn_region and source_id differ from the property names flynnRegion and
        // sourceId. The mapping between them exists only through the shared index, 17 or 18, used
        // in every place.
        element<String?>("flynn_region", isOptional = true)
        element<String?>("source_id", isOptional = true)
      }

  public override fun serialize(encoder: Encoder, `value`: Properties) {
    encoder.encodeStructure(descriptor) {
      // Each line writes its field only if it is non-null or the format encodes defaults. With
      // Json's encodeDefaults off, Properties(mag = 4.2) encodes as {"mag": 4.2}.
      if (shouldEncodeElementDefault(descriptor, 0) || value.author != null)
          encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.author)
      if (shouldEncodeElementDefault(descriptor, 1) || value.eventId != null)
          encodeNullableSerializableElement(descriptor, 1, Int.serializer(), value.eventId)
      if (shouldEncodeElementDefault(descriptor, 2) || value.mag != null)
          encodeNullableSerializableElement(descriptor, 2, Double.serializer(), value.mag)
      if (shouldEncodeElementDefault(descriptor, 3) || value.magType != null)
          encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.magType)
      if (shouldEncodeElementDefault(descriptor, 4) || value.originId != null)
          encodeNullableSerializableElement(descriptor, 4, Int.serializer(), value.originId)
      if (shouldEncodeElementDefault(descriptor, 5) || value.place != null)
          encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.place)
      if (shouldEncodeElementDefault(descriptor, 6) || value.time != null)
          encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.time)
      if (shouldEncodeElementDefault(descriptor, 7) || value.type != null)
          encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.type)
      if (shouldEncodeElementDefault(descriptor, 8) || value.url != null)
          encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.url)
      if (shouldEncodeElementDefault(descriptor, 9) || value.version != null)
          encodeNullableSerializableElement(descriptor, 9, Int.serializer(), value.version)
      if (shouldEncodeElementDefault(descriptor, 10) || value.detail != null)
          encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.detail)
      if (shouldEncodeElementDefault(descriptor, 11) || value.felt != null)
          encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.felt)
      if (shouldEncodeElementDefault(descriptor, 12) || value.alert != null)
          encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.alert)
      if (shouldEncodeElementDefault(descriptor, 13) || value.tsunami != null)
          encodeNullableSerializableElement(descriptor, 13, Int.serializer(), value.tsunami)
      if (shouldEncodeElementDefault(descriptor, 14) || value.nst != null)
          encodeNullableSerializableElement(descriptor, 14, Int.serializer(), value.nst)
      if (shouldEncodeElementDefault(descriptor, 15) || value.sig != null)
          encodeNullableSerializableElement(descriptor, 15, Int.serializer(), value.sig)
      if (shouldEncodeElementDefault(descriptor, 16) || value.code != null)
          encodeNullableSerializableElement(descriptor, 16, String.serializer(), value.code)
      if (shouldEncodeElementDefault(descriptor, 17) || value.flynnRegion != null)
          encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.flynnRegion)
      // Keys are written in the order of these calls, so output key order follows index order 0 to
      // 18, not the order of the original input.
      if (shouldEncodeElementDefault(descriptor, 18) || value.sourceId != null)
          encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.sourceId)
    }
  }

  /**
   * Decoding fills nineteen locals and builds Properties only after DECODE_DONE, so any element
   * that fails to decode aborts the whole object.
   */
  public override fun deserialize(decoder: Decoder): Properties = decoder.decodeStructure(descriptor) {
        var authorValue: String? = null
        var eventIdValue: Int? = null
        var magValue: Double? = null
        var magTypeValue: String? = null
        var originIdValue: Int? = null
        var placeValue: String? = null
        var timeValue: String? = null
        var typeValue: String? = null
        var urlValue: String? = null
        var versionValue: Int? = null
        var detailValue: String? = null
        var feltValue: String? = null
        var alertValue: String? = null
        var tsunamiValue: Int? = null
        var nstValue: Int? = null
        var sigValue: Int? = null
        var codeValue: String? = null
        var flynnRegionValue: String? = null
        var sourceIdValue: String? = null
        // Each index branch writes only its own local, so keys may appear in any order, and a key
        // given as JSON null stores null.
        loop@ while (true) {
          when (val index = decodeElementIndex(descriptor)) {
            // The local is passed as the previous value, which follows the library's
            // decode-with-previous contract. For these scalar serializers the result is the newly
            // read value.
            0 -> authorValue = decodeNullableSerializableElement(descriptor, 0,
                String.serializer(), authorValue)
            1 -> eventIdValue = decodeNullableSerializableElement(descriptor, 1, Int.serializer(),
                eventIdValue)
            2 -> magValue = decodeNullableSerializableElement(descriptor, 2, Double.serializer(),
                magValue)
            3 -> magTypeValue = decodeNullableSerializableElement(descriptor, 3,
                String.serializer(), magTypeValue)
            4 -> originIdValue = decodeNullableSerializableElement(descriptor, 4, Int.serializer(),
                originIdValue)
            5 -> placeValue = decodeNullableSerializableElement(descriptor, 5, String.serializer(),
                placeValue)
            6 -> timeValue = decodeNullableSerializableElement(descriptor, 6, String.serializer(),
                timeValue)
            7 -> typeValue = decodeNullableSerializableElement(descriptor, 7, String.serializer(),
                typeValue)
            8 -> urlValue = decodeNullableSerializableElement(descriptor, 8, String.serializer(),
                urlValue)
            9 -> versionValue = decodeNullableSerializableElement(descriptor, 9, Int.serializer(),
                versionValue)
            10 -> detailValue = decodeNullableSerializableElement(descriptor, 10,
                String.serializer(), detailValue)
            11 -> feltValue = decodeNullableSerializableElement(descriptor, 11, String.serializer(),
                feltValue)
            12 -> alertValue = decodeNullableSerializableElement(descriptor, 12, String.serializer(),
                alertValue)
            13 -> tsunamiValue = decodeNullableSerializableElement(descriptor, 13, Int.serializer(),
                tsunamiValue)
            14 -> nstValue = decodeNullableSerializableElement(descriptor, 14, Int.serializer(),
                nstValue)
            15 -> sigValue = decodeNullableSerializableElement(descriptor, 15, Int.serializer(),
                sigValue)
            16 -> codeValue = decodeNullableSerializableElement(descriptor, 16, String.serializer(),
                codeValue)
            17 -> flynnRegionValue = decodeNullableSerializableElement(descriptor, 17,
                String.serializer(), flynnRegionValue)
            18 -> sourceIdValue = decodeNullableSerializableElement(descriptor, 18,
                String.serializer(), sourceIdValue)
            // DECODE_DONE ends the object, and any other index throws SerializationException.
            CompositeDecoder.DECODE_DONE -> break@loop
            else -> throw SerializationException("An unknown field for index $index")
          }
        }
        // Arguments are named, so their order here need not match the descriptor. Each local must
        // still go to the property that shares its index; for example, index 17 carries key
        // flynn_region into flynnRegion.
        Properties(
          author = authorValue,
          eventId = eventIdValue,
          mag = magValue,
          magType = magTypeValue,
          originId = originIdValue,
          place = placeValue,
          time = timeValue,
          type = typeValue,
          url = urlValue,
          version = versionValue,
          detail = detailValue,
          felt = feltValue,
          alert = alertValue,
          tsunami = tsunamiValue,
          nst = nstValue,
          sig = sigValue,
          code = codeValue,
          flynnRegion = flynnRegionValue,
          sourceId = sourceIdValue,
        )
      }
}
