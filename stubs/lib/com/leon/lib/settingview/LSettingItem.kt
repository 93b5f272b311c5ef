// Stand-in for LSettingView's LSettingItem (com.leon.lib.settingview), not the real library:
// written from this app's calls. A settings row: optional left icon, left text, right text, and
// on the right an arrow, nothing, a check box or a switch (attrs in stubs/res/values/attrs.xml).
package com.leon.lib.settingview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

class LSettingItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /** Called with the check state: on a click of the row (which toggles a check box or switch) and on [setChecked] changes. */
    fun interface OnLSettingItemClick {
        fun click(isChecked: Boolean)
    }

    private var listener: OnLSettingItemClick? = null
    private val rightText: TextView
    private val compound: CompoundButton?

    init {
        val a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0)
        val dp = resources.displayMetrics.density
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minimumHeight = (52 * dp).toInt()
        setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
        if (background == null) {
            val tv = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, tv, true) && tv.resourceId != 0) {
                setBackgroundResource(tv.resourceId)
            }
        }
        a.getDrawable(ATTRS.indexOf(R.attr.leftIcon))?.let { icon ->
            addView(ImageView(context).apply { setImageDrawable(icon) },
                LayoutParams((24 * dp).toInt(), (24 * dp).toInt()).apply { marginEnd = (12 * dp).toInt() })
        }
        addView(TextView(context).apply {
            text = a.getText(ATTRS.indexOf(R.attr.leftText))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightText = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.GRAY)
        }
        addView(rightText)
        setRightText(a.getText(ATTRS.indexOf(R.attr.rightText)))
        val style = a.getInt(ATTRS.indexOf(R.attr.rightStyle), STYLE_ARROW)
        a.recycle()
        compound = when (style) {
            STYLE_CHECKBOX -> CheckBox(context)
            STYLE_SWITCH -> Switch(context)
            else -> null
        }
        compound?.let { button ->
            button.setOnCheckedChangeListener { _, checked -> listener?.click(checked) }
            addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = (8 * dp).toInt() })
        }
        if (style == STYLE_ARROW) {
            addView(TextView(context).apply {
                text = "›"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                setTextColor(Color.GRAY)
            }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = (8 * dp).toInt() })
        }
        setOnClickListener {
            if (compound != null) compound.toggle() else listener?.click(false)
        }
    }

    fun setmOnLSettingItemClick(listener: OnLSettingItemClick?) {
        this.listener = listener
    }

    /** Shows [text] on the right; empty or null hides it. */
    fun setRightText(text: CharSequence?) {
        rightText.text = text
        rightText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    /** Sets the check box or switch; a change calls the listener like a click. */
    fun setChecked(checked: Boolean) {
        compound?.isChecked = checked
    }

    private companion object {
        /** The styleable's attrs, sorted as obtainStyledAttributes needs (attr ids are constants, so no R class is needed at run time). */
        val ATTRS = intArrayOf(R.attr.leftText, R.attr.leftIcon, R.attr.rightText, R.attr.rightStyle).sortedArray()
        const val STYLE_ARROW = 0
        const val STYLE_CHECKBOX = 2
        const val STYLE_SWITCH = 3
    }
}
