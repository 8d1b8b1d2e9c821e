/*
 * Returns the picked location to the activity that opened the picker. The location is encoded as a
 * JSON string with the activity's Json and set as an OK result, and then the picker finishes.
 */
package app.tellus.functions

import android.app.Activity.RESULT_OK
import android.content.Intent
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity

/** TagDispatchLambda kind 2, moved out: hands the picked location back and closes the picker. */
class LocationResultAction(val target: LocationPickerActivity) : (TellusLocation) -> Unit {

    override fun invoke(value: TellusLocation) {
        val locationPickerActivity = target
        val tellusLocation = value

        val resultIntent = Intent()
        val serializedLocation = locationPickerActivity.json.encodeToString(TellusLocation.Companion.serializer(), tellusLocation)
        resultIntent.putExtra("locationExtraParam", serializedLocation)
        locationPickerActivity.setResult(RESULT_OK, resultIntent)
        // setResult has to come before finish, or the caller would not receive this result.
        locationPickerActivity.finish()
    }
}
