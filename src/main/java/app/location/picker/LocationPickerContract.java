/*
 * Launches the location picker activity and turns its result back into a location, carrying the
 * value both ways as a JSON string under the locationExtraParam key. createIntent encodes an
 * optional starting location and parseResult decodes the returned one with the same codec.
 */
package app.location.picker;

import androidx.activity.result.contract.ActivityResultContract;

import app.di.LocationJsonFlagsKt;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import android.content.Context;
import android.content.Intent;

import com.zaltelor.salvatore.core.model.TellusLocation;
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity;

public final class LocationPickerContract extends ActivityResultContract<TellusLocation, TellusLocation> {
    public final Json json = JsonKt.Json(Json.Default, LocationJsonFlagsKt.getLocationJsonFlags());

    @Override // ActivityResultContract
    public final Intent createIntent(Context context, TellusLocation obj) {
        TellusLocation tellusLocation = (TellusLocation) obj;
        Intent intent = new Intent(context, (Class<?>) LocationPickerActivity.class);
        // With no starting location the extra is left out, which the picker content reads as no
        // preselection.
        if (tellusLocation != null) {
            intent.putExtra("locationExtraParam", this.json.encodeToString(TellusLocation.Companion.serializer(), tellusLocation));
        }
        return intent;
    }

    @Override // ActivityResultContract
    public final TellusLocation parseResult(int resultCode, Intent intent) {
        TellusLocation tellusLocation = null;
        // -1 is Activity.RESULT_OK; a cancelled result, no intent, or a missing or empty extra all
        // yield null.
        if (resultCode == -1 && intent != null) {
            String stringExtra = intent.getStringExtra("locationExtraParam");
            if (stringExtra != null && stringExtra.length() != 0) {
                Json codec = this.json;
                tellusLocation = (TellusLocation) codec.decodeFromString(TellusLocation.Companion.serializer(), stringExtra);
            }
        }
        return tellusLocation;
    }
}
