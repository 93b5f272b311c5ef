package com.ixtalix.btgo.ui.nav

/**
 * A fragment that handles back itself; false lets the activity handle it.
 */
interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
