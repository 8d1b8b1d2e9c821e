/*
 * Converts FilterModel to and from a 12-element structure in which every element is optional.
 * Decoding fills nullable locals and sets a bit for each element seen. Absent elements 0 to 6
 * become null, while orderBy, eventProvider, offset, limit and minMag fall back to fixed defaults.
 * Encoding mirrors this by omitting an element that equals the same fallback unless the encoder
 * asks for defaults, so omitted elements decode back to the values they had. The serializers for
 * elements 7 and 8 come from FilterModel.serializers.
 */
package earthquake.model

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Pairs with FilterModel the same way EarthquakeModelSerializer pairs with EarthquakeModel, but
 * with optional elements and no missing-field check.
 */
public object FilterModelSerializer : GeneratedSerializer<FilterModel> {
    /**
     * The true flags mark all 12 elements optional, which lets formats accept input without them
     * and lets deserialize skip any required-field check.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.example.sharedmodule.earthquake.model.FilterModel", this, 12).apply {
        addElement("startTime",true)
        addElement("endTime",true)
        addElement("minDepth",true)
        addElement("latitude",true)
        addElement("longitude",true)
        addElement("maxRadius",true)
        addElement("maxRadiusKm",true)
        addElement("orderBy",true)
        addElement("eventProvider",true)
        addElement("offset",true)
        addElement("limit",true)
        addElement("minMag",true)
    }

    /**
     * Position i serves descriptor element i. The orderBy serializer is wrapped nullable, while
     * the eventProvider serializer is used as is because that property is non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val result = arrayOf<KSerializer<*>>(
            StringSerializer.nullable,
            StringSerializer.nullable,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            DoubleSerializer.nullable,
            IntSerializer.nullable,
            IntSerializer.nullable,
            (FilterModel.serializers[7] as KSerializer<OrderBy>).nullable,
            FilterModel.serializers[8]!!,
            IntSerializer.nullable,
            IntSerializer.nullable,
            DoubleSerializer.nullable,
        )
        return result
    }

    override fun deserialize(decoder: Decoder): FilterModel {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        // Bit i is set when element i is read, even as an explicit null, and only bits 7, 9, 10
        // and 11 are consulted afterwards.
        var bitMask0 = 0

        var local0: String? = null
        var local1: String? = null
        var local2: Double? = null
        var local3: Double? = null
        var local4: Double? = null
        var local5: Int? = null
        var local6: Int? = null
        var local7: OrderBy? = null
        var local8: EventProvider? = null
        var local9: Int? = null
        var local10: Int? = null
        var local11: Double? = null
        var exit = false
        while (!exit) {
            // A -1 index ends the loop, and an index beyond 11 raises UnknownFieldException.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> exit =  true
                0 -> {
                    local0 = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer, local0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    local1 = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer, local1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    local2 = input.decodeNullableSerializableElement(descriptor, 2, DoubleSerializer, local2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(descriptor, 3, DoubleSerializer, local3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    local4 = input.decodeNullableSerializableElement(descriptor, 4, DoubleSerializer, local4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    local5 = input.decodeNullableSerializableElement(descriptor, 5, IntSerializer, local5)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    local6 = input.decodeNullableSerializableElement(descriptor, 6, IntSerializer, local6)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                7 -> {
                    // An explicit null for orderBy is kept as null because its bit is set; only
                    // absence leads to OrderBy.time.
                    local7 = input.decodeNullableSerializableElement(descriptor, 7, FilterModel.serializers[7] as KSerializer<OrderBy>, local7)
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                8 -> {
                    // eventProvider is decoded non-null, so after the loop local8 is null only
                    // when the element was absent, which the elvis default relies on.
                    local8 = input.decodeSerializableElement(descriptor, 8, FilterModel.serializers[8] as KSerializer<EventProvider>, local8)
                    bitMask0 = bitMask0 or (1 shl 8)
                }
                9 -> {
                    local9 = input.decodeNullableSerializableElement(descriptor, 9, IntSerializer, local9)
                    bitMask0 = bitMask0 or (1 shl 9)
                }
                10 -> {
                    local10 = input.decodeNullableSerializableElement(descriptor, 10, IntSerializer, local10)
                    bitMask0 = bitMask0 or (1 shl 10)
                }
                11 -> {
                    local11 = input.decodeNullableSerializableElement(descriptor, 11, DoubleSerializer, local11)
                    bitMask0 = bitMask0 or (1 shl 11)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Example: input holding only limit 50 and offset null gives bitMask0 = 0x600. The result
        // has offset null, limit 50, orderBy OrderBy.time, eventProvider emsc and minMag 3.0, with
        // startTime through maxRadiusKm null.
        input.endStructure(descriptor)
        // elements that were absent take the model's defaults
        return FilterModel(
            startTime = local0,
            endTime = local1,
            minDepth = local2,
            latitude = local3,
            longitude = local4,
            maxRadius = local5,
            maxRadiusKm = local6,
            orderBy = if ((bitMask0 and (1 shl 7)) != 0) local7 else OrderBy.time,
            eventProvider = local8 ?: EventProvider.emsc,
            offset = if ((bitMask0 and (1 shl 9)) != 0) local9 else 1,
            limit = if ((bitMask0 and (1 shl 10)) != 0) local10 else 30,
            minMag = if ((bitMask0 and (1 shl 11)) != 0) local11 else 3.0,
        )
    }

    /**
     * Each element is written only when shouldEncodeElementDefault asks for it or when the value
     * differs from the default that deserialize would restore. For elements 0 to 6 that default is
     * null.
     */
    override fun serialize(encoder: Encoder, value: FilterModel) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // The encoder answers per element whether defaults are wanted; when it answers false, a
        // null startTime is left out entirely and comes back null on decode.
        val withDefaults = output.shouldEncodeElementDefault(descriptor, 0)
        when {
            withDefaults || value.startTime != null -> {
                output.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.startTime)
            }
        }
        val withDefaults1 = output.shouldEncodeElementDefault(descriptor, 1)
        when {
            withDefaults1 || value.endTime != null -> {
                output.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.endTime)
            }
        }
        val withDefaults2 = output.shouldEncodeElementDefault(descriptor, 2)
        when {
            withDefaults2 || value.minDepth != null -> {
                output.encodeNullableSerializableElement(descriptor, 2, DoubleSerializer, value.minDepth)
            }
        }
        val withDefaults3 = output.shouldEncodeElementDefault(descriptor, 3)
        when {
            withDefaults3 || value.latitude != null -> {
                output.encodeNullableSerializableElement(descriptor, 3, DoubleSerializer, value.latitude)
            }
        }
        val withDefaults4 = output.shouldEncodeElementDefault(descriptor, 4)
        when {
            withDefaults4 || value.longitude != null -> {
                output.encodeNullableSerializableElement(descriptor, 4, DoubleSerializer, value.longitude)
            }
        }
        val withDefaults5 = output.shouldEncodeElementDefault(descriptor, 5)
        when {
            withDefaults5 || value.maxRadius != null -> {
                output.encodeNullableSerializableElement(descriptor, 5, IntSerializer, value.maxRadius)
            }
        }
        val withDefaults6 = output.shouldEncodeElementDefault(descriptor, 6)
        when {
            withDefaults6 || value.maxRadiusKm != null -> {
                output.encodeNullableSerializableElement(descriptor, 6, IntSerializer, value.maxRadiusKm)
            }
        }
        val withDefaults7 = output.shouldEncodeElementDefault(descriptor, 7)
        when {
            // Comparing against OrderBy.time matches the fallback in deserialize. If one of these
            // defaults changes the other must change too, or an omitted value would decode
            // differently.
            withDefaults7 || value.orderBy != OrderBy.time -> {
                output.encodeNullableSerializableElement(descriptor, 7, FilterModel.serializers[7] as KSerializer<OrderBy>, value.orderBy)
            }
        }
        val withDefaults8 = output.shouldEncodeElementDefault(descriptor, 8)
        when {
            // eventProvider is non-null, so it uses encodeSerializableElement rather than the
            // nullable variant.
            withDefaults8 || value.eventProvider != EventProvider.emsc -> {
                output.encodeSerializableElement(descriptor, 8, FilterModel.serializers[8] as KSerializer<EventProvider>, value.eventProvider)
            }
        }
        val withDefaults9 = output.shouldEncodeElementDefault(descriptor, 9)
        when {
            // A null offset differs from 1, so it is written as an explicit null and decodes back
            // to null instead of 1.
            withDefaults9 || value.offset != 1 -> {
                output.encodeNullableSerializableElement(descriptor, 9, IntSerializer, value.offset)
            }
        }
        val withDefaults10 = output.shouldEncodeElementDefault(descriptor, 10)
        when {
            // Example: with defaults off, a limit of 30 is omitted and deserialize restores 30
            // from the clear bit 10, while a limit of 50 is written.
            withDefaults10 || value.limit != 30 -> {
                output.encodeNullableSerializableElement(descriptor, 10, IntSerializer, value.limit)
            }
        }
        val withDefaults11 = output.shouldEncodeElementDefault(descriptor, 11)
        when {
            // With defaults off a minMag of 3.0 is skipped, while null or any other value is
            // written.
            withDefaults11 || value.minMag != 3.0 -> {
                output.encodeNullableSerializableElement(descriptor, 11, DoubleSerializer, value.minMag)
            }
        }
        output.endStructure(descriptor)
    }

    /**
     * FilterModel has no type parameters, so no serializers are supplied.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
