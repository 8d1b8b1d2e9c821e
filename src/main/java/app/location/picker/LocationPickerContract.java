package app.location.picker;

import activityresult.ResultContract;

import app.di.ModuleConfigurator;

import app.serializers.json.JsonCodec;
import app.serializers.json.JsonSchema;

import android.content.Context;
import android.content.Intent;

import com.zaltelor.salvatore.core.model.TellusLocation;
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity;

import serialization.JsonFactory;

public final class LocationPickerContract extends ResultContract {
    /**
     * Each contract instance builds its own codec. The same extra key carries the location both
     * into the picker and back out of it.
     */
    public final JsonSchema json = JsonFactory.build(new ModuleConfigurator(10));

    @Override // ResultContract
    public final Intent createIntent(Context context, Object obj) {
        TellusLocation tellusLocation = (TellusLocation) obj;
        Intent intent = new Intent(context, (Class<?>) LocationPickerActivity.class);
        // A null location adds no extra, and the picker then starts with no location.
        if (tellusLocation != null) {
            intent.putExtra("locationExtraParam", this.json.encodeToString(TellusLocation.Companion.serializer(), tellusLocation));
        }
        return intent;
    }

    @Override // ResultContract
    public final Object parseResult(int resultCode, Intent intent) {
        TellusLocation tellusLocation = null;
        // -1 is the platform's RESULT_OK. A cancelled result, missing data or an empty extra all
        // give null.
        if (resultCode == -1 && intent != null) {
            String stringExtra = intent.getStringExtra("locationExtraParam");
            if (stringExtra != null && stringExtra.length() != 0) {
                JsonCodec codec = this.json;
                tellusLocation = (TellusLocation) codec.decodeFromString(TellusLocation.Companion.serializer(), stringExtra);
            }
        }
        return tellusLocation;
    }
}
