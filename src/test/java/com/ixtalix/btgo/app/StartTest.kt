/*
 * Starts the app through AppFlow under Robolectric and checks the splash policy popup, the landing
 * on Home, the profile tab, and the double back press that exits. Policy acceptance is kept in the
 * default SharedPreferences under SP_KEY_POLICY_DIALOG_SHOWED, so a test that sets it first sees
 * no popup. The tests read AppFlow.exits as true when the action in its block leaves the app.
 */
package com.ixtalix.btgo.app

import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.home.HomeFragment
import com.ixtalix.btgo.feature.profile.ProfileFragment
import com.ixtalix.btgo.feature.splash.SP_KEY_POLICY_DIALOG_SHOWED
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 1 and 3: the app starts from its launcher to the main screen, tabs and back. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private fun startToMain(): MainActivity = AppFlow.startToMain()

    @Test
    fun firstLaunchConfirmsThePolicyAndReachesHome() {
        val main = startToMain()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(BtgoApplication.INSTANCE)
            .getBoolean(SP_KEY_POLICY_DIALOG_SHOWED, false))
        assertEquals(R.id.navigation_home, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        assertTrue(main.fragNavController().currentFrag is HomeFragment)
    }

    @Test
    fun rejectingThePolicyExits() {
        val splash = AppFlow.launchSplash().get()
        // 2100 ms are advanced before the popup is looked up, so that the splash has had time to
        // show it.
        AppFlow.idle(2100)
        val popup = AppFlow.policyPopup(splash)!!
        assertTrue(AppFlow.exits { popup.reject_btn.performClick() })
    }

    @Test
    fun aSecondLaunchSkipsThePopup() {
        // commit writes the flag at once, so it is already true when the splash launched next
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(BtgoApplication.INSTANCE).edit()
            .putBoolean(SP_KEY_POLICY_DIALOG_SHOWED, true).commit()
        AppFlow.grantPermissions()
        val splash = AppFlow.launchSplash().get()
        AppFlow.idle(2100)
        // With the flag set and permissions granted, the splash must show no popup and still start
        // the next screen.
        assertNull(AppFlow.policyPopup(splash))
        assertNotNull(AppFlow.awaitStarted(splash))
    }

    @Test
    fun profileTabShowsTheStoredDeviceUser() {
        val main = startToMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        // The profile fills in after the tab switch, so the wait needs both the fragment and an
        // account text starting with the device-account label; that user has 3 free downloads.
        AppFlow.await("the profile") {
            main.fragNavController().currentFrag is ProfileFragment &&
                main.findViewById<TextView>(R.id.profile_account)?.text?.startsWith("设备账号") == true
        }
        assertEquals("免费下载次数：3", main.findViewById<TextView>(R.id.profile_free_count).text.toString())
    }

    @Test
    fun backAtATabRootNeedsASecondPressWithinTwoSeconds() {
        val main = startToMain()
        // The first press only shows the "press again to exit" toast. After 2.1 s of real time
        // that press no longer counts, so the next press is again a first press, and only the
        // third, within two seconds of it, exits.
        assertFalse(AppFlow.exits { main.onBackPressed() })
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        Thread.sleep(2100) // the window is measured in wall-clock time
        assertFalse(AppFlow.exits { main.onBackPressed() })
        assertTrue(AppFlow.exits { main.onBackPressed() })
    }
}
