package com.zaltelor.tellus.design_system.picker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.di.locationJsonFlags
import app.location.picker.LocationPickerContent
import kotlinx.serialization.json.Json

/**
 * Lets the user pick a place on a map. Started through LocationPickerContract with an optional
 * TellusLocation under "locationExtraParam"; a confirmed place comes back under the same key with
 * RESULT_OK, closing gives RESULT_CANCELED.
 */
class LocationPickerActivity : ComponentActivity() {

    /** Reads and writes the "locationExtraParam" JSON, with the same flags as LocationPickerContract. */
    @JvmField
    val json: Json = Json(builderAction = locationJsonFlags)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kind 1 wraps the picker (kind 0) in the app theme.
        @Suppress("UNCHECKED_CAST")
        setContent(content = LocationPickerContent(this, 1) as @Composable () -> Unit)
    }
}
