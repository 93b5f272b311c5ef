package com.ixtalix.btgo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.blankj.utilcode.util.Utils
import com.ixtalix.btgo.feature.base.exception.CrashHandler
import com.ixtalix.btgo.koin.module.appModules
import com.ixtalix.btgo.logger.CrashReportingTree
import com.tencent.bugly.Bugly
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber
import kotlin.system.exitProcess

class BtgoApplication : Application() {

    /** The distribution channel sent to the server; a setting (system property btgo.channel). */
    val channel: String
        get() = System.getProperty("btgo.channel", "official")

    /** Any value set here makes MainActivity read the user info again. */
    val refreshUserTrigger = MutableLiveData<Unit>()

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        if (BuildConfig.DEBUG) {
            Timber.plant(Timber.DebugTree())
        } else {
            Timber.plant(CrashReportingTree())
        }
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
        Utils.init(this)
        // Bugly reports to its own servers: it starts only when its app id is set (btgo.bugly.appid).
        System.getProperty("btgo.bugly.appid")?.let { Bugly.init(this, it, BuildConfig.DEBUG) }
        FeedbackAPI.init(this)
        stopKoin()
        startKoin {
            androidContext(this@BtgoApplication)
            modules(appModules)
        }
    }

    fun exit() {
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    companion object {
        lateinit var INSTANCE: BtgoApplication
    }
}
