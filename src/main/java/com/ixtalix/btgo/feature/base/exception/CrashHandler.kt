/*
 * An uncaught-exception handler that logs the throwable with Timber, reports it to Bugly, and then
 * calls the application's exit; the companion exposes one shared instance.
 */
package com.ixtalix.btgo.feature.base.exception

import com.tencent.bugly.crashreport.CrashReport
import com.ixtalix.btgo.BtgoApplication
import timber.log.Timber

/**
 * 异常捕获
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        Timber.e(e)

        CrashReport.postCatchedException(e)

        BtgoApplication.INSTANCE.exit()
    }

    companion object {
        val instance = CrashHandler()
    }

}
