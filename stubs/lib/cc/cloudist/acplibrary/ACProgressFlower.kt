// Stand-in for ACProgressLite's ACProgressFlower (cc.cloudist.acplibrary), not the real library:
// written from this app's calls. A progress dialog: a turning flower of petals and optional text.
package cc.cloudist.acplibrary

import android.app.Dialog
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils

object ACProgressConstant {
    const val DIRECT_CLOCKWISE = 100
    const val DIRECT_ANTI_CLOCKWISE = 101
}

class ACProgressFlower private constructor(context: Context, private val b: Builder) : Dialog(context) {

    class Builder(private val context: Context) {
        internal var direction = ACProgressConstant.DIRECT_CLOCKWISE
        internal var themeColor = Color.WHITE
        internal var fadeColor = Color.DKGRAY
        internal var text: String? = null

        /** An [ACProgressConstant] direction. */
        fun direction(direction: Int) = apply { this.direction = direction }
        /** The leading petal's and the text's colour. */
        fun themeColor(color: Int) = apply { themeColor = color }
        /** The colour trailing petals fade to. */
        fun fadeColor(color: Int) = apply { fadeColor = color }
        fun text(text: String?) = apply { this.text = text }
        fun build() = ACProgressFlower(context, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        val dp = context.resources.displayMetrics.density
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            val pad = (16 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            background = GradientDrawable().apply { setColor(Color.argb(200, 0, 0, 0)); cornerRadius = 12 * dp }
            addView(Flower(context, b), LinearLayout.LayoutParams((64 * dp).toInt(), (64 * dp).toInt()))
            b.text?.let { addView(TextView(context).apply { text = it; setTextColor(b.themeColor); setPadding(0, pad / 2, 0, 0) }) }
        })
    }

    /** Twelve petals; the leading one moves a step each tick, the others fade behind it. */
    private class Flower(context: Context, private val b: Builder) : View(context) {
        private var step = 0
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }
        private val tick = object : Runnable {
            override fun run() {
                step = (step + 1) % PETALS
                invalidate()
                postDelayed(this, 1000L / PETALS)
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            postDelayed(tick, 1000L / PETALS)
        }

        override fun onDetachedFromWindow() {
            removeCallbacks(tick)
            super.onDetachedFromWindow()
        }

        override fun onDraw(canvas: Canvas) {
            val c = width / 2f
            paint.strokeWidth = c / 6
            val sign = if (b.direction == ACProgressConstant.DIRECT_ANTI_CLOCKWISE) -1 else 1
            for (i in 0 until PETALS) {
                val behind = ((step - sign * i) % PETALS + PETALS) % PETALS
                paint.color = ColorUtils.blendARGB(b.themeColor, b.fadeColor, behind / (PETALS - 1f))
                canvas.save()
                canvas.rotate(360f * i / PETALS, c, c)
                canvas.drawLine(c, c * 0.55f, c, c * 0.1f, paint)
                canvas.restore()
            }
        }

        companion object { const val PETALS = 12 }
    }
}
