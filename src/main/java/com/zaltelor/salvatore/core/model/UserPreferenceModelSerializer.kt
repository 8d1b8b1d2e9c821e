/*
 * Converts UserPreferenceModel to and from any kotlinx.serialization format by hand, as a
 * nine-element structure. The descriptor, childSerializers and the when branches in deserialize
 * all use the same index order, 0 for country through 8 for userActionCount, so adding or moving a
 * field means changing all three together. Decoding reads elements in whatever order the input
 * gives and records in a bit mask which ones appeared. It then passes that mask and the values to
 * UserPreferenceModel's mask-taking constructor. Encoding is handed to
 * UserPreferenceModel.write$Self.
 */
package com.zaltelor.salvatore.core.model

import app.model.CountrySerializer
import app.model.DashboardPreferenceSerializer
import earthquake.model.EarthquakeModel
import earthquake.model.EarthquakeModelSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * GeneratedSerializer lives in the library's internal package, so implementing it to expose
 * childSerializers needs this opt-in.
 */
@OptIn(InternalSerializationApi::class)
object UserPreferenceModelSerializer : GeneratedSerializer<UserPreferenceModel> {

    /**
     * Element names come from the property references, so renaming a property in
     * UserPreferenceModel also renames its key, and data stored under the old key stops matching.
     * Every element is optional, so input may leave out any of them.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.zaltelor.salvatore.core.model.UserPreferenceModel") {
            element(UserPreferenceModel::country.name, CountrySerializer.nullable.descriptor, isOptional = true)
            element<Boolean>(UserPreferenceModel::isDebugNotificationsEnabled.name, isOptional = true)
            element(UserPreferenceModel::mapPreference.name, MapPreferenceSerializer.descriptor, isOptional = true)
            element(UserPreferenceModel::dashboardPreference.name, DashboardPreferenceSerializer.descriptor, isOptional = true)
            element<Boolean>(UserPreferenceModel::firstOnBoardingCompleted.name, isOptional = true)
            element(UserPreferenceModel::notificationPreference.name, NotificationPreferenceSerializer.descriptor, isOptional = true)
            element(UserPreferenceModel::lastEventNotified.name, EarthquakeModelSerializer.nullable.descriptor, isOptional = true)
            element(UserPreferenceModel::unitOfMeasure.name, UserPreferenceModel.UnitOfMeasure.serializer().descriptor, isOptional = true)
            element<Int>(UserPreferenceModel::userActionCount.name, isOptional = true)
        }

    /**
     * Entry i must be the serializer for descriptor element i; the order and the nullability here
     * mirror the descriptor exactly.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            CountrySerializer.nullable,
            Boolean.serializer(),
            MapPreferenceSerializer,
            DashboardPreferenceSerializer,
            Boolean.serializer(),
            NotificationPreferenceSerializer,
            EarthquakeModelSerializer.nullable,
            UserPreferenceModel.UnitOfMeasure.serializer(),
            Int.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): UserPreferenceModel {
        return decoder.decodeStructure(descriptor) {
            // These starting values (null, false, 0) are only placeholders for fields that never
            // appear; the mask tells the constructor which fields were really read.
            var decodedCountry: Country? = null
            var decodedIsDebugNotificationsEnabled = false
            var decodedMapPreference: MapPreference? = null
            var decodedDashboardPreference: DashboardPreference? = null
            var decodedFirstOnBoardingCompleted = false
            var decodedNotificationPreference: NotificationPreference? = null
            var decodedLastEventNotified: EarthquakeModel? = null
            var decodedUnitOfMeasure: UserPreferenceModel.UnitOfMeasure? = null
            var decodedUserActionCount = 0
            // One bit per decoded field, so that absent fields get their defaults.
            var bitMask00000000 = 0

            // Loops until the decoder reports DECODE_DONE. If a key repeats, it is decoded again
            // with the earlier value passed as previousValue, and it sets the same bit again.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        // Country is nullable, so an explicit null in the input still sets bit 0
                        // and is kept apart from an absent key.
                        decodedCountry = decodeNullableSerializableElement(descriptor, 0, CountrySerializer, decodedCountry)
                        bitMask00000000 = bitMask00000000 or 0x00000001
                    }
                    1 -> {
                        decodedIsDebugNotificationsEnabled = decodeBooleanElement(descriptor, 1)
                        bitMask00000000 = bitMask00000000 or 0x00000002
                    }
                    2 -> {
                        decodedMapPreference = decodeSerializableElement(descriptor, 2, MapPreferenceSerializer, decodedMapPreference)
                        bitMask00000000 = bitMask00000000 or 0x00000004
                    }
                    3 -> {
                        decodedDashboardPreference = decodeSerializableElement(descriptor, 3, DashboardPreferenceSerializer, decodedDashboardPreference)
                        bitMask00000000 = bitMask00000000 or 0x00000008
                    }
                    4 -> {
                        decodedFirstOnBoardingCompleted = decodeBooleanElement(descriptor, 4)
                        bitMask00000000 = bitMask00000000 or 0x00000010
                    }
                    5 -> {
                        decodedNotificationPreference = decodeSerializableElement(descriptor, 5, NotificationPreferenceSerializer, decodedNotificationPreference)
                        bitMask00000000 = bitMask00000000 or 0x00000020
                    }
                    6 -> {
                        decodedLastEventNotified = decodeNullableSerializableElement(descriptor, 6, EarthquakeModelSerializer, decodedLastEventNotified)
                        bitMask00000000 = bitMask00000000 or 0x00000040
                    }
                    7 -> {
                        decodedUnitOfMeasure = decodeSerializableElement(descriptor, 7, UserPreferenceModel.UnitOfMeasure.serializer(), decodedUnitOfMeasure)
                        bitMask00000000 = bitMask00000000 or 0x00000080
                    }
                    8 -> {
                        decodedUserActionCount = decodeIntElement(descriptor, 8)
                        bitMask00000000 = bitMask00000000 or 0x00000100
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            // For example, input holding only mapPreference and userActionCount sets 0x4 | 0x100,
            // so the mask is 0x104 (260) and the other seven fields count as absent. The trailing
            // null fills the constructor's last parameter.
            UserPreferenceModel(
                bitMask00000000,
                decodedCountry,
                decodedIsDebugNotificationsEnabled,
                decodedMapPreference,
                decodedDashboardPreference,
                decodedFirstOnBoardingCompleted,
                decodedNotificationPreference,
                decodedLastEventNotified,
                decodedUnitOfMeasure,
                decodedUserActionCount,
                null,
            )
        }
    }

    override fun serialize(encoder: Encoder, value: UserPreferenceModel) {
        encoder.encodeStructure(descriptor) {
            // Writing is delegated with the open composite encoder and this same descriptor, so
            // the element indices written match the ones deserialize reads back.
            UserPreferenceModel.`write$Self`(value, this, descriptor)
        }
    }
}
