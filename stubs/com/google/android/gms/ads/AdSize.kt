// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here.
package com.google.android.gms.ads

/** A banner size in dp. [isAdaptive] marks an anchored adaptive size (the SDK keeps that flag internally). */
class AdSize(val width: Int, val height: Int) {
    var isAdaptive = false

    override fun toString() = "${width}x$height"

    companion object {
        @JvmField
        val INVALID = AdSize(0, 0)
    }
}
