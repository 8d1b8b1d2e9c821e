package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.icu.text.NumberFormat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** A marker icon drawn from the vector drawable [id]. */
fun bitmapDescriptorFromVector(context: Context, id: Int): BitmapDescriptor? {
    val drawable = ContextCompat.getDrawable(context, id) ?: return null
    val width = drawable.intrinsicWidth.coerceAtLeast(1)
    val height = drawable.intrinsicHeight.coerceAtLeast(1)
    drawable.setBounds(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/** The format of coordinates in marker titles: at most two decimals, e.g. 41.9. */
fun CoordinateFormat(): NumberFormat = NumberFormat.getInstance().apply { maximumFractionDigits = 2 }
