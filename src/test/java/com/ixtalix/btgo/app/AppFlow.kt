package com.ixtalix.btgo.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.feature.splash.PolicyPopup
import com.ixtalix.btgo.feature.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the app the way a user starts it: the launcher intent, the splash, then MainActivity. */
object AppFlow {
    val launcherIntent: Intent
        get() = BtgoApplication.INSTANCE.packageManager
            .getLaunchIntentForPackage(BtgoApplication.INSTANCE.packageName)!!

    fun grantPermissions() = shadowOf(BtgoApplication.INSTANCE).grantPermissions(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_PHONE_STATE
    )

    fun launchSplash(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, launcherIntent).setup()

    /** Lets the main looper run for the given time, a step at a time. */
    fun idle(millis: Long) {
        var left = millis
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Runs the main looper until the activity starts another one, or fails after ten seconds. */
    fun awaitStarted(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no activity was started")
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    fun await(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun policyPopup(splash: SplashActivity): PolicyPopup? =
        SplashActivity::class.java.getDeclaredField("policyPopup").let {
            it.isAccessible = true
            it.get(splash) as PolicyPopup?
        }

    /** Starts MainActivity with the intent the splash sent. */
    fun launchMain(intent: Intent): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** Runs the block and answers whether it tried to end the process. */
    @Suppress("DEPRECATION")
    fun exits(block: () -> Unit): Boolean {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        return try {
            block()
            false
        } catch (e: SecurityException) {
            true
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
