package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlinx.serialization.Serializable

/**
 * The user's country: id and nameKey are required when decoding, defaultProvider may be absent.
 */
@Serializable
@Keep
data class Country(
    val id: String,
    val nameKey: String,
    val defaultProvider: EventProvider? = null,
)
