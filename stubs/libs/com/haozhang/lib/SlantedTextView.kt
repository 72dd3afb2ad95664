// Stand-in for SlantedTextView (com.haozhang.libary:android-slanted-textview, not served by any
// registry here), written from the app's callers: they only call setText(); the view draws the text
// slanted on a coloured triangle filling its top-left corner.
package com.haozhang.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot

class SlantedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val textSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE53935.toInt() }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }
    private val triangle = Path()
    private var text = ""

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        triangle.reset()
        triangle.moveTo(0f, 0f)
        triangle.lineTo(w, 0f)
        triangle.lineTo(0f, h)
        triangle.close()
        canvas.drawPath(triangle, backgroundPaint)
        if (text.isEmpty()) return

        // The text runs parallel to the long side, centred on a line a little past halfway from
        // the corner to that side, shrunk if needed to fit that line's length inside the triangle.
        val depth = 0.55f
        textPaint.textSize = textSize
        val room = 0.8f * depth * hypot(w, h)
        val measured = textPaint.measureText(text)
        if (measured > room) textPaint.textSize = textSize * room / measured
        val cx = depth * w / 2
        val cy = depth * h / 2
        canvas.save()
        canvas.rotate(-Math.toDegrees(atan2(h, w).toDouble()).toFloat(), cx, cy)
        canvas.drawText(text, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
        canvas.restore()
    }
}
