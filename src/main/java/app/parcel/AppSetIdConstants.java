/*
 * Declares one ApiFeature named app_set_id and an array whose only entry it is.
 */
package app.parcel;

import features.ApiFeature;

public abstract class AppSetIdConstants {
    public static final ApiFeature APP_SET_ID_INFO = new ApiFeature(1L, "app_set_id");
    public static final ApiFeature[] ALL_FIELDS = {APP_SET_ID_INFO};
}
