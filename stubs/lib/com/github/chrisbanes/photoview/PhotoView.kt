// Stand-in for PhotoView (com.github.chrisbanes.photoview), not the real library: written from
// this app's calls. An ImageView that fits its image, zooms by pinch or double tap, pans when zoomed.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    private val base = Matrix()
    private val zoom = Matrix()
    private val shown = Matrix()
    private val bounds = RectF()
    private val values = FloatArray(9)
    private var ready = false

    /** The zoom over the fitted image: 1 is fitted. */
    val scale: Float get() = zoom.getValues(values).let { values[Matrix.MSCALE_X] }

    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= MIN_SCALE) return false
            zoom.postTranslate(-distanceX, -distanceY)
            update()
            return true
        }
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Double tap switches at once between 2.5 and 1 in this stub, unlike PhotoView, which
            // steps through its medium scale (1.75) and maximum scale (3) back to 1 and animates
            // each zoom.
            zoomTo(if (scale < MID_SCALE - 0.01f) MID_SCALE else MIN_SCALE, e.x, e.y)
            return true
        }
        override fun onSingleTapConfirmed(e: MotionEvent) = performClick()
    })

    init {
        ready = true
        scaleType = ScaleType.MATRIX
        fit()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (ready) {
            zoom.reset()
            fit()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaler.onTouchEvent(event)
        if (!scaler.isInProgress) gestures.onTouchEvent(event)
        // Any zoom above 1 keeps the parent from intercepting here, unlike PhotoView, which by
        // default lets the parent take the drag once the zoomed image reaches an edge.
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        return true
    }

    private fun zoomTo(target: Float, x: Float, y: Float) {
        val factor = target.coerceIn(MIN_SCALE, MAX_SCALE) / scale
        zoom.postScale(factor, factor, x, y)
        update()
    }

    private fun fit() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        base.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
        )
        update()
    }

    /** Shows base * zoom, centring the image where smaller than the view, else keeping edges out. */
    private fun update() {
        val d = drawable ?: return
        shown.set(base)
        shown.postConcat(zoom)
        bounds.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        shown.mapRect(bounds)
        zoom.postTranslate(
            correction(bounds.left, bounds.right, width.toFloat()),
            correction(bounds.top, bounds.bottom, height.toFloat())
        )
        shown.set(base)
        shown.postConcat(zoom)
        imageMatrix = shown
    }

    private fun correction(start: Float, end: Float, size: Float) = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    companion object {
        private const val MIN_SCALE = 1f
        private const val MID_SCALE = 2.5f
        private const val MAX_SCALE = 4f
    }
}
