// Stand-in for MaterialRefreshLayout (com.cjj.materialrefeshlayout, not served by any registry
// here), written from the app's callers: a pull-to-refresh FrameLayout. Pulling down while its
// content is scrolled to the top shows a wave and a progress ring; letting go far enough calls
// MaterialRefreshListener.onRefresh, and finishRefresh() puts it back.
package com.cjj

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout

class MaterialRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val dp = resources.displayMetrics.density
    private val triggerDistance = 70 * dp
    private val maxPull = 120 * dp
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var listener: MaterialRefreshListener? = null
    private var overlay = false
    private var waveShow = false
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF90CAF9.toInt() }
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1976D2.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 3 * dp
        strokeCap = Paint.Cap.ROUND
    }
    private val wave = Path()
    private val ring = RectF()

    private var startY = 0f
    private var dragging = false
    private var refreshing = false
    private var pull = 0f // how far the header is pulled down, in px
    private var ringAngle = 0f
    private var animator: ValueAnimator? = null

    /** true: the header is drawn over the content; false: the content moves down with the pull. */
    fun setIsOverLay(isOverLay: Boolean) {
        overlay = isOverLay
        applyPull(pull)
    }

    /** Whether the wave is drawn behind the progress ring while pulling and refreshing. */
    fun setWaveShow(isWaveShow: Boolean) {
        waveShow = isWaveShow
        invalidate()
    }

    fun setWaveColor(color: Int) {
        wavePaint.color = color
        invalidate()
    }

    fun setMaterialRefreshListener(listener: MaterialRefreshListener) {
        this.listener = listener
    }

    /** Ends a refresh: the header slides back up. Safe to call when no refresh is running. */
    fun finishRefresh() {
        refreshing = false
        animateTo(0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (refreshing || !isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> startDragIfPulled(ev.y)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (refreshing || !isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startY = ev.y // no child took the touch: follow it here
            MotionEvent.ACTION_MOVE -> {
                startDragIfPulled(ev.y)
                if (dragging) applyPull(((ev.y - startY) / 2).coerceIn(0f, maxPull))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                if (ev.actionMasked == MotionEvent.ACTION_UP && pull >= triggerDistance) startRefresh()
                else animateTo(0f)
            }
        }
        return true
    }

    private fun startDragIfPulled(y: Float) {
        if (!dragging && y - startY > touchSlop && !canScrollUp(this)) {
            dragging = true
            startY = y
            animator?.cancel()
        }
    }

    /** Whether the view, or a visible view inside it, is scrolled down and can scroll back up. */
    private fun canScrollUp(view: View): Boolean =
        (view !== this && view.canScrollVertically(-1)) ||
            (view is ViewGroup && (0 until view.childCount).any {
                view.getChildAt(it).let { child -> child.isShown && canScrollUp(child) }
            })

    private fun startRefresh() {
        refreshing = true
        animateTo(triggerDistance)
        listener?.onRefresh(this)
    }

    private fun animateTo(target: Float) {
        animator?.cancel()
        if (pull == target) return
        animator = ValueAnimator.ofFloat(pull, target).apply {
            duration = 200
            addUpdateListener { applyPull(it.animatedValue as Float) }
            start()
        }
    }

    private fun applyPull(value: Float) {
        pull = value
        for (i in 0 until childCount) getChildAt(i).translationY = if (overlay) 0f else pull
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (pull <= 0f) return
        val w = width.toFloat()
        if (waveShow) {
            wave.reset()
            wave.moveTo(0f, 0f)
            wave.lineTo(w, 0f)
            wave.lineTo(w, pull * 0.6f)
            wave.quadTo(w / 2, pull * 1.4f, 0f, pull * 0.6f)
            wave.close()
            canvas.drawPath(wave, wavePaint)
        }
        val cx = w / 2
        val cy = pull - 24 * dp
        canvas.drawCircle(cx, cy, 18 * dp, circlePaint)
        ring.set(cx - 10 * dp, cy - 10 * dp, cx + 10 * dp, cy + 10 * dp)
        val sweep = if (refreshing) 270f else 300f * (pull / triggerDistance).coerceAtMost(1f)
        canvas.drawArc(ring, ringAngle, sweep, false, ringPaint)
        if (refreshing) {
            ringAngle = (ringAngle + 8f) % 360f
            postInvalidateOnAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
