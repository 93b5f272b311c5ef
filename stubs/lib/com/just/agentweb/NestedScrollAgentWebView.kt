// Stand-in for AgentWeb's NestedScrollAgentWebView (com.just.agentweb), not the real library:
// written from this app's calls. A WebView that offers its vertical drags to its nested-scrolling
// ancestors (e.g. a CoordinatorLayout collapsing an AppBarLayout) before and after scrolling itself.
package com.just.agentweb

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

class NestedScrollAgentWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private var lastRawY = 0f
    private val consumed = IntArray(2)

    init {
        isNestedScrollingEnabled = true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawY = event.rawY
                startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = (lastRawY - event.rawY).toInt()
                lastRawY -= dy
                if (dy != 0) {
                    // Ancestors take their share first; moving this view shifts the event's own
                    // coordinates, so the WebView then scrolls only by the rest.
                    consumed[1] = 0
                    dispatchNestedPreScroll(0, dy, consumed, null)
                    val before = scrollY
                    val handled = super.onTouchEvent(event)
                    val scrolled = scrollY - before
                    dispatchNestedScroll(0, scrolled, 0, dy - consumed[1] - scrolled, null)
                    return handled
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNestedScroll()
        }
        return super.onTouchEvent(event)
    }
}
