/*
 * Launches PaywallActivity with no input and turns the activity's result code and data into one of
 * three PaywallResult values.
 */
package com.zaltelor.salvatore.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep

@Keep
class PaywallResultContract : ActivityResultContract<Unit, PaywallResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, PaywallActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaywallResult {
        return when(resultCode) {
            Activity.RESULT_OK -> PaywallResult.PURCHASE_SUCCESS
            else -> {
                val result = intent?.getStringExtra("result")
                // A non-OK result becomes USER_CANCEL only when the "result" extra is exactly that
                // string; a null intent, a missing extra or any other value gives PURCHASE_ERROR.
                if (result == "USER_CANCEL") {
                    PaywallResult.USER_CANCEL
                } else {
                    PaywallResult.PURCHASE_ERROR
                }
            }
        }
    }

}
