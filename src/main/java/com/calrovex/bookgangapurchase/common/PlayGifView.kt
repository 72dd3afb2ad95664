package com.calrovex.bookgangapurchase.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.calrovex.bookgangapurchase.R

/**
 * Plays the app's loader GIF (R.drawable.filmloader_new2) in a loop; used by CustomDialogClass's
 * progress layout. The view takes the GIF's own size.
 */
@Suppress("DEPRECATION")
class PlayGifView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    // null when the GIF cannot be decoded; the view then stays blank.
    private val movie: Movie? =
        resources.openRawResource(R.drawable.filmloader_new2).use { Movie.decodeStream(it) }
    private var movieStart = 0L

    init {
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (movie != null) {
            setMeasuredDimension(movie.width(), movie.height())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (movie == null) return
        val now = SystemClock.uptimeMillis()
        if (movieStart == 0L) movieStart = now
        // A GIF without timing information reports 0; it is then shown as a 1 s loop.
        val duration = if (movie.duration() > 0) movie.duration() else 1000
        movie.setTime(((now - movieStart) % duration).toInt())
        movie.draw(canvas, 0f, 0f)
        // Redraw at once to show the next frame.
        invalidate()
    }
}
