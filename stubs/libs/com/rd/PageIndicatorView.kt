// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview, not served by any registry
// here), written from the app's callers: they set count and selection; the view draws one dot per
// page, the selected one darker.
package com.rd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class PageIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val radius = 4 * density
    private val gap = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedColor = 0xFF424242.toInt()
    private val unselectedColor = 0xFFBDBDBD.toInt()

    /** Number of dots. */
    var count = 0
        set(value) {
            field = value.coerceAtLeast(0)
            selection = selection // keep it within the new count
            requestLayout()
            invalidate()
        }

    /** Index of the highlighted dot, kept within 0 until count. */
    var selection = 0
        set(value) {
            field = if (count == 0) 0 else value.coerceIn(0, count - 1)
            invalidate()
        }

    private fun dotsWidth() = if (count == 0) 0f else count * 2 * radius + (count - 1) * gap

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (dotsWidth() + paddingLeft + paddingRight).toInt()
        val h = (2 * radius + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val left = paddingLeft + (width - paddingLeft - paddingRight - dotsWidth()) / 2
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until count) {
            paint.color = if (i == selection) selectedColor else unselectedColor
            canvas.drawCircle(left + radius + i * (2 * radius + gap), cy, radius, paint)
        }
    }
}
