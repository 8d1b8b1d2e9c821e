/*
 * Holds a set of dashboard settings, all nullable and all null by default, that
 * DashboardRemoteSettingsModelSerializer decodes and encodes. During decoding the serializer
 * records each key it finds in a bit mask. It then builds the object through the masked secondary
 * constructor, which keeps a decoded value only if that value's bit is set. Bit i belongs to the
 * i-th property in declaration order, from 0x1 for horizontalListVisibleItems up to 0x80000 for
 * reverseGeocodeEventsLimit. So the property order, these bit constants and the serializer's
 * element indices must stay in step.
 */
package app.model

import kotlinx.serialization.Serializable

/**
 * The with argument binds DashboardRemoteSettingsModelSerializer to this type, so any format that
 * looks up this class's serializer gets that object. The two constructors differ in arity, 20
 * parameters against 21 with the leading seenMask, which is how the call in deserialize reaches
 * the masked one. A call with no arguments gives an instance with all 20 settings null.
 */
@Serializable(with = DashboardRemoteSettingsModelSerializer::class)
data class DashboardRemoteSettingsModel(
    val horizontalListVisibleItems: Int? = null,
    val showAdsIntoList: Boolean? = null,
    val showAdsOnTop: Boolean? = null,
    val showAdsOnBottom: Boolean? = null,
    val showAsList: Boolean? = null,
    val showLocationList: Boolean? = null,
    val showLikeMessage: Boolean? = null,
    val showFabs: Boolean? = null,
    val showWeather: Boolean? = null,
    val showTutorial: Boolean? = null,
    val showPromoMessage: Boolean? = null,
    val promoMessage: LocalizedMessage? = null,
    val showWorldEvents: Boolean? = null,
    val showClosestEvents: Boolean? = null,
    val maxCustomLocationAddableValue: Int? = null,
    val showTutorialAsFab: Boolean? = null,
    val closestEventReverseGeocodeIsEnabled: Boolean? = null,
    val customEventReverseGeocodeIsEnabled: Boolean? = null,
    val worldEventReverseGeocodeIsEnabled: Boolean? = null,
    val reverseGeocodeEventsLimit: Int? = null,
) {
    // Used by the serializer: a field whose bit in seenMask is clear was not decoded and stays null.
    constructor(
        seenMask: Int,
        horizontalListVisibleItems: Int?,
        showAdsIntoList: Boolean?,
        showAdsOnTop: Boolean?,
        showAdsOnBottom: Boolean?,
        showAsList: Boolean?,
        showLocationList: Boolean?,
        showLikeMessage: Boolean?,
        showFabs: Boolean?,
        showWeather: Boolean?,
        showTutorial: Boolean?,
        showPromoMessage: Boolean?,
        promoMessage: LocalizedMessage?,
        showWorldEvents: Boolean?,
        showClosestEvents: Boolean?,
        maxCustomLocationAddableValue: Int?,
        showTutorialAsFab: Boolean?,
        closestEventReverseGeocodeIsEnabled: Boolean?,
        customEventReverseGeocodeIsEnabled: Boolean?,
        worldEventReverseGeocodeIsEnabled: Boolean?,
        reverseGeocodeEventsLimit: Int?,
    ) : this(
        if ((seenMask and 0x1) == 0) null else horizontalListVisibleItems,
        if ((seenMask and 0x2) == 0) null else showAdsIntoList,
        if ((seenMask and 0x4) == 0) null else showAdsOnTop,
        if ((seenMask and 0x8) == 0) null else showAdsOnBottom,
        if ((seenMask and 0x10) == 0) null else showAsList,
        if ((seenMask and 0x20) == 0) null else showLocationList,
        if ((seenMask and 0x40) == 0) null else showLikeMessage,
        if ((seenMask and 0x80) == 0) null else showFabs,
        if ((seenMask and 0x100) == 0) null else showWeather,
        if ((seenMask and 0x200) == 0) null else showTutorial,
        if ((seenMask and 0x400) == 0) null else showPromoMessage,
        if ((seenMask and 0x800) == 0) null else promoMessage,
        if ((seenMask and 0x1000) == 0) null else showWorldEvents,
        if ((seenMask and 0x2000) == 0) null else showClosestEvents,
        if ((seenMask and 0x4000) == 0) null else maxCustomLocationAddableValue,
        if ((seenMask and 0x8000) == 0) null else showTutorialAsFab,
        if ((seenMask and 0x10000) == 0) null else closestEventReverseGeocodeIsEnabled,
        if ((seenMask and 0x20000) == 0) null else customEventReverseGeocodeIsEnabled,
        if ((seenMask and 0x40000) == 0) null else worldEventReverseGeocodeIsEnabled,
        if ((seenMask and 0x80000) == 0) null else reverseGeocodeEventsLimit,
    )
}
