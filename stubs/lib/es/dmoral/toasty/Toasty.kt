// Stand-in for Toasty (es.dmoral.toasty, com.github.GrenderG:Toasty), not the real library:
// written from this app's calls. Each call returns a real Toast, coloured by kind; callers show it.
package es.dmoral.toasty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes

object Toasty {
    private val INFO = Color.parseColor("#3F51B5")
    private val SUCCESS = Color.parseColor("#388E3C")
    private val ERROR = Color.parseColor("#D32F2F")

    fun info(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = make(context, message, duration, INFO)
    fun success(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = make(context, message, duration, SUCCESS)
    fun error(context: Context, message: CharSequence, duration: Int = Toast.LENGTH_SHORT) = make(context, message, duration, ERROR)
    fun error(context: Context, @StringRes message: Int, duration: Int = Toast.LENGTH_SHORT) = make(context, context.getString(message), duration, ERROR)

    /** A Toast with the text (so Toast's own text is set too) and a rounded view in the kind's colour. */
    private fun make(context: Context, message: CharSequence, duration: Int, color: Int): Toast {
        val toast = Toast.makeText(context, message, duration)
        val density = context.resources.displayMetrics.density
        val pad = (12 * density).toInt()
        @Suppress("DEPRECATION")
        toast.view = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            textSize = 15f
            setPadding(pad * 2, pad, pad * 2, pad)
            background = GradientDrawable().apply { setColor(color); cornerRadius = 24 * density }
        }
        return toast
    }
}
