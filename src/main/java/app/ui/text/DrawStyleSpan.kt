/*
 * A span that copies a Compose draw style onto the text paint whenever Android asks it to update
 * the draw state. Fill sets only the fill style, while Stroke sets the stroke style, width, miter,
 * join, cap and path effect. Implementing UpdateAppearance marks the span as affecting appearance,
 * so text views redraw when it is added or removed.
 */
package app.ui.text

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A CharacterStyle that applies a Compose DrawStyle (Fill or Stroke) to text.
 */
class DrawStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(tp: TextPaint?) {
        if (tp == null) return
        // A DrawStyle that is neither Fill nor Stroke leaves the paint untouched.
        when (style) {
            Fill -> {
                tp.style = Paint.Style.FILL
            }
            is Stroke -> {
                tp.style = Paint.Style.STROKE
                tp.strokeWidth = style.width
                tp.strokeMiter = style.miter
                // Join or cap values outside the three known ones fall back to miter and butt.
                tp.strokeJoin = when (style.join) {
                    StrokeJoin.Miter -> Paint.Join.MITER
                    StrokeJoin.Round -> Paint.Join.ROUND
                    StrokeJoin.Bevel -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                tp.strokeCap = when (style.cap) {
                    StrokeCap.Butt -> Paint.Cap.BUTT
                    StrokeCap.Round -> Paint.Cap.ROUND
                    StrokeCap.Square -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                // Applies the stroke's path effect, or clears any effect already on the paint
                // when the stroke has none.
                tp.pathEffect = style.pathEffect?.asAndroidPathEffect()
            }
        }
    }
}
