/*
 * Serializable coordinate pair whose address and country fields default to null when absent.
 */
package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class TellusLocation(
    val lat: Double,
    val lng: Double,
    val address: String? = null,
    val countryCode: String? = null,
    val countryName: String? = null
)
