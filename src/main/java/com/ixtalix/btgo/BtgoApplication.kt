package com.ixtalix.btgo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ixtalix.btgo.koin.module.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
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
