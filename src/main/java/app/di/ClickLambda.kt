package app.di

import android.app.Activity

/**
 * The location picker's close action: finishes [target] without setting a result, so the caller
 * gets RESULT_CANCELED and no location. [kind] is the lambda-group index the caller passes (2).
 */
class ClickLambda(val kind: Int, val target: Activity) : () -> Unit {
    override fun invoke() {
        target.finish()
    }
}
