// Stand-in for FragNav's FragNavTransactionOptions (com.ncapdevi:frag-nav), not the real library:
// written from this app's calls. Animations left unset fall back to the controller's defaults.
package com.ncapdevi.fragnav

import android.view.View

class FragNavTransactionOptions private constructor(b: Builder) {
    val sharedElements: List<Pair<View, String>> = b.sharedElements.toList()
    val enterAnimation: Int? = b.enterAnimation
    val exitAnimation: Int? = b.exitAnimation
    val popEnterAnimation: Int? = b.popEnterAnimation
    val popExitAnimation: Int? = b.popExitAnimation

    class Builder {
        internal val sharedElements = mutableListOf<Pair<View, String>>()
        internal var enterAnimation: Int? = null
        internal var exitAnimation: Int? = null
        internal var popEnterAnimation: Int? = null
        internal var popExitAnimation: Int? = null

        fun addSharedElement(element: Pair<View, String>) = apply { sharedElements += element }
        fun setEnterAnimation(anim: Int) = apply { enterAnimation = anim }
        fun setExitAnimation(anim: Int) = apply { exitAnimation = anim }
        fun customAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int) = apply {
            enterAnimation = enter; exitAnimation = exit; popEnterAnimation = popEnter; popExitAnimation = popExit
        }
        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

/** Receives the controller's errors (e.g. a restore that failed). */
interface FragNavLogger {
    fun error(message: String, throwable: Throwable)
}

/** Asked by a tab-history strategy to switch to another tab. */
interface FragNavSwitchController {
    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?)
}
