/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * frame. On each layout pass, the listener sets the child's height to the bottom of the window's
 * visible frame, so the content ends above the keyboard. The listener holds the instance, which is
 * why assistActivity does not keep a reference to it.
 */
package com.ixtalix.btgo.ui.layout

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * Full-screen activities are not resized when the soft keyboard shows (Android issue 5497): this
 * shrinks the content to the visible area instead.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val childOfContent: View =
        (activity.findViewById<FrameLayout>(android.R.id.content)).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val rect = Rect()
        childOfContent.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom
        // Each resize triggers another layout pass. Skipping an unchanged height ends that loop,
        // and skipping zero ignores a frame that has not been measured yet.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            childOfContent.layoutParams.height = usableHeightNow
            childOfContent.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
