/*
 * Parcelable pair of an app set id string and an int scope, created through ParcelCreator(2) and
 * written with field ids 1 and 2.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.PreferenceListComposables;

import parcels.ParcelCreator;

import safeparcel.ParcelableBase;

public final class AppSetIdParcelable extends ParcelableBase {
    public static final Parcelable.Creator<AppSetIdParcelable> CREATOR = new ParcelCreator(2);
    public final String appSetId;
    public final int scope;

    public AppSetIdParcelable(String str, int i) {
        this.appSetId = str;
        this.scope = i;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject returns a position that endObject takes back, so every field write must sit
        // between these two calls.
        int headerPosition = PreferenceListComposables.beginObject(parcel, 20293);
        PreferenceListComposables.writeString(parcel, 1, this.appSetId);
        // The int is written as a header for field 2 with size 4, followed by the raw int value.
        PreferenceListComposables.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.scope);
        PreferenceListComposables.endObject(parcel, headerPosition);
    }
}
