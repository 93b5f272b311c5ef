package com.ixtalix.btgo.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.feature.splash.PolicyPopup
import com.ixtalix.btgo.feature.splash.SplashActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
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

    private val controllers = mutableListOf<ActivityController<*>>()

    fun launchSplash(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, launcherIntent).setup().also { controllers.add(it) }

    /** Ends the activities a test started, so none of their windows outlives it. */
    fun closeAll() {
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }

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
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controllers.add(it) }

    /** A first launch from the launcher to MainActivity, the policy confirmed. */
    fun startToMain(): MainActivity {
        grantPermissions()
        val splash = launchSplash().get()
        idle(2100)
        policyPopup(splash)?.confirm_btn?.performClick()
        val intent = awaitStarted(splash)
        if (intent.component!!.className != MainActivity::class.java.name) throw AssertionError("not main: $intent")
        return launchMain(intent).get()
    }

    /** The fragment on top of the current tab, once it is of the given type. */
    inline fun <reified T> top(main: MainActivity): T {
        await(T::class.java.simpleName) { main.fragNavController().currentFrag is T }
        return main.fragNavController().currentFrag as T
    }

    /** The first fragment of the given type anywhere under the activity, once its view exists. */
    inline fun <reified T : androidx.fragment.app.Fragment> fragment(main: MainActivity): T {
        await(T::class.java.simpleName) { find(main.supportFragmentManager, T::class.java) != null }
        return find(main.supportFragmentManager, T::class.java)!!
    }

    fun <T> find(fm: androidx.fragment.app.FragmentManager, type: Class<T>): T? =
        fm.fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let { type.cast(it) }
            ?: fm.fragments.asSequence().filter { it.isAdded }.mapNotNull { find(it.childFragmentManager, type) }.firstOrNull()

    /** The fragment's list, once its first row is an item (not a loading row). */
    fun list(fragment: androidx.fragment.app.Fragment, itemId: Int = com.ixtalix.btgo.R.id.root_layout): androidx.recyclerview.widget.RecyclerView {
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(com.ixtalix.btgo.R.id.epoxy_recyclerview)
        await("a list with items") { list.childCount > 0 && list.getChildAt(0).id == itemId }
        return list
    }

    /** The message of the AppCompat dialog on screen, once one shows. */
    fun dialogMessage(): String {
        await("a dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** The message of the AppCompat dialog on screen, or null. */
    fun dialogMessageOrNull(): String? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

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
