/*
 * id() builds text as latitude, " -", then longitude; toLatLng() converts to a Maps LatLng.
 */
@file:JvmName("TellusLocationKt")

package com.zaltelor.salvatore.core.model

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng

@Keep
fun TellusLocation.id(): String = "${this.lat} -${this.lng}"

@Keep
fun TellusLocation.toLatLng(): LatLng = LatLng(lat, lng)
