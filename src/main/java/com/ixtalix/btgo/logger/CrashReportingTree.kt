/*
 * Timber tree that drops verbose and debug entries and passes the rest to FakeCrashLibrary.
 */
package com.ixtalix.btgo.logger

import android.util.Log
import timber.log.Timber

/** A tree which logs important information for crash reporting.  */
class CrashReportingTree : Timber.Tree() {
    protected override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }
        FakeCrashLibrary.log(priority, tag, message)

        // A throwable is reported only at ERROR or WARN; INFO and ASSERT forward just the message.
        if (t != null) {
            if (priority == Log.ERROR) {
                FakeCrashLibrary.logError(t)
            } else if (priority == Log.WARN) {
                FakeCrashLibrary.logWarning(t)
            }
        }
    }
}
