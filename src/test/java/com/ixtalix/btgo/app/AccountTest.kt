/*
 * Robolectric tests drive the account flows through MainActivity's views against a server that
 * AppTest starts for each test. They cover the Profile tab, email login, registration, password
 * reset by a mailed code, profile refresh and a 401 reply. Accounts that must already exist are
 * made by registered, which posts straight to the server over HTTP, while every step the app takes
 * goes through views found by id. Waits go through AppFlow.await, which idles the main looper in
 * 50 ms steps for up to ten seconds, so checks run only once the app's replies have reached the
 * UI.
 */
package com.ixtalix.btgo.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.ad.AdFragment
import com.ixtalix.btgo.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.pay.PayFragment
import com.ixtalix.btgo.feature.profile.ProfileFragment
import com.ixtalix.btgo.feature.profile_about.ProfileAboutFragment
import com.ixtalix.btgo.feature.promote.PromoteFragment
import com.ixtalix.btgo.util.SPUtil
import com.ixtalix.btgo.util.UUIDUtil
import com.leon.lib.settingview.LSettingItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Jobs 10 to 13 and 19: the Profile tab, login, register, reset password and a 401 reply. */
@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTest() {
    /** An email account made on the server the way another phone would make it. */
    private fun registered(email: String, password: String) {
        // The request uses a plain HttpURLConnection outside the app, so the account exists before
        // the app starts. Its deviceId is a fixed value, not this device's UUIDUtil id.
        val c = URL(server.baseUrl() + "app/auth/registerByEmail").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write("""{"email":"$email","password":"$password","deviceId":"other"}""".toByteArray()) }
        // Reading the body lets the request complete. An error status makes inputStream throw an
        // IOException, which fails the test during setup.
        c.inputStream.use { it.readBytes() }
    }

    /** The Profile tab, once it shows an account line starting with [account]. */
    private fun profile(main: MainActivity, account: String): ProfileFragment {
        // Setting selectedItemId switches tabs as a tap would. The wait on the account line's
        // prefix lets callers wait until a login or logout shows.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        val profile = AppFlow.top<ProfileFragment>(main)
        AppFlow.await("the account $account") { text(profile, R.id.profile_account).startsWith(account) }
        return profile
    }

    private fun openLogin(main: MainActivity): LoginFragment {
        // Login is opened from the Profile tab only after the account line shows the
        // device-account label, so the tab has loaded its first state.
        profile(main, "设备账号").requireView().findViewById<LSettingItem>(R.id.profile_login).performClick()
        return AppFlow.top(main)
    }

    private fun text(fragment: androidx.fragment.app.Fragment, id: Int) =
        fragment.requireView().findViewById<TextView>(id).text.toString()

    private fun type(fragment: androidx.fragment.app.Fragment, id: Int, value: String) =
        fragment.requireView().findViewById<EditText>(id).setText(value)

    private fun click(fragment: androidx.fragment.app.Fragment, id: Int) {
        // Every click through this helper costs 700 ms of simulated time, run in 100 ms steps by
        // AppFlow.idle.
        AppFlow.idle(700) // past the buttons' click debounce
        fragment.requireView().findViewById<View>(id).performClick()
    }

    /**
     * Only ShadowToast's most recent toast is compared, so each wait sees just the text of the
     * last toast shown.
     */
    private fun awaitToast(text: String) = AppFlow.await("the toast $text") { ShadowToast.getTextOfLatestToast() == text }

    private fun login(login: LoginFragment, email: String, password: String) {
        type(login, R.id.account_input, email)
        type(login, R.id.password_input, password)
        click(login, R.id.login_btn)
    }

    @Test
    fun loginWithTheRightPasswordShowsTheEmailAccountAndAWrongOneTheServersMessage() {
        registered("reader@example.com", "secret1")
        val main = AppFlow.startToMain()
        val login = openLogin(main)
        // "reader@" has no domain, so the app rejects it locally with the email-format toast. The
        // next attempt reaches the server, and the toast shows the server's own message.
        login(login, "reader@", "secret1")
        awaitToast("请输入正确的邮箱")
        login(login, "reader@example.com", "wrong-1")
        awaitToast("Wrong password")
        login(login, "reader@example.com", "secret1")
        // The profile shows the email masked: the first two and last two characters of the local
        // part stay and three asterisks go between. For example, reader becomes re***er, and
        // forgetful becomes fo***ul.
        profile(main, "re***er@example.com")
    }

    @Test
    fun registerStoresTheSessionAndTheProfileShowsTheEmail() {
        val main = AppFlow.startToMain()
        click(openLogin(main), R.id.register_link)
        val register = AppFlow.top<RegisterByEmailFragment>(main)
        click(register, R.id.policy_btn)
        // The policy link starts another activity. awaitStarted returns that activity's intent,
        // which must carry the server's page/policy URL.
        assertEquals(server.baseUrl() + "page/policy", AppFlow.awaitStarted(main).getStringExtra("ARG_ACTIVITY_POLICY_URL"))
        type(register, R.id.account_input, "newbie@example.com")
        type(register, R.id.password_input, "secret1")
        click(register, R.id.register_btn)
        // Registering asks for confirmation in an AppCompat dialog. Its positive button leaves
        // Login on top of the tab.
        AppFlow.await("the confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppFlow.top<LoginFragment>(main)
        // Going back from Login returns to the Profile tab, which by then shows the new account's
        // masked email.
        main.onBackPressed()
        profile(main, "ne***ie@example.com")
    }

    @Test
    fun resetNeedsTheMailedCodeAndThenTheNewPasswordLogsIn() {
        registered("forgetful@example.com", "oldpass1")
        val main = AppFlow.startToMain()
        click(openLogin(main), R.id.forgot_link)
        val forgot = AppFlow.top<ForgotPasswordByEmailFragment>(main)
        type(forgot, R.id.account_input, "nobody@example.com")
        // An unknown address must fail with the server's message and re-enable the send button
        // before the registered address is tried.
        click(forgot, R.id.send_sms_btn)
        awaitToast("This email is not registered")
        AppFlow.await("the send button back") { forgot.requireView().findViewById<View>(R.id.send_sms_btn).isEnabled }
        type(forgot, R.id.account_input, "forgetful@example.com")
        click(forgot, R.id.send_sms_btn)
        awaitToast("验证码已经发送至您的邮箱，请注意查收。")
        // After a successful send the button shows a countdown number. Any value from 1 to 59
        // proves the timer is running, and the button stays disabled meanwhile.
        AppFlow.await("the countdown going on") { text(forgot, R.id.send_sms_btn).toIntOrNull() in 1..59 }
        assertFalse(forgot.requireView().findViewById<View>(R.id.send_sms_btn).isEnabled)

        // server.mailbox returns the code the server mailed. The wrong attempt uses a code that
        // always differs from it: 111111 when the real code is 000000, and 000000 otherwise.
        val code = server.mailbox("forgetful@example.com")
        type(forgot, R.id.password_input, "newpass1")
        type(forgot, R.id.sms_input, if (code == "000000") "111111" else "000000")
        click(forgot, R.id.submit_btn)
        awaitToast("Wrong or expired code")
        type(forgot, R.id.sms_input, code)
        click(forgot, R.id.submit_btn)
        awaitToast("密码修改成功")

        val login = AppFlow.top<LoginFragment>(main)
        // After the reset the tab's stack holds two fragments, Profile under Login, and the login
        // form is prefilled with the address just reset.
        assertEquals(2, main.fragNavController().currentStack!!.size)
        assertEquals("forgetful@example.com", text(login, R.id.account_input))
        login(login, "forgetful@example.com", "newpass1")
        profile(main, "fo***ul@example.com")
    }

    @Test
    fun profileRefreshShowsTheNewCountsAndItsRowsReachTheirScreens() {
        val main = AppFlow.startToMain()
        val profile = profile(main, "设备账号")
        // Changing this device's free count on the server before refreshing checks that the
        // profile fetches again instead of keeping its first reply.
        server.setFreeCount(UUIDUtil.get(), 7)
        pullToRefresh(profile.requireView().findViewById(R.id.swipe_refresh_layout))
        AppFlow.await("the new count") { text(profile, R.id.profile_free_count) == "免费下载次数：7" }

        // Tapping the wifi-only row sets the stored preference to true. The loop then opens each
        // row's screen, checks that it is the current fragment, and goes back to Profile before
        // the next row.
        main.findViewById<LSettingItem>(R.id.profile_wifi_only).performClick()
        assertTrue(SPUtil.wifiOnly)
        for ((row, screen) in listOf(R.id.profile_pay to PayFragment::class.java, R.id.profile_promote to PromoteFragment::class.java,
                R.id.profile_ad to AdFragment::class.java, R.id.profile_about to ProfileAboutFragment::class.java)) {
            main.findViewById<LSettingItem>(row).performClick()
            AppFlow.await(screen.simpleName) { screen.isInstance(main.fragNavController().currentFrag) }
            main.onBackPressed()
            AppFlow.top<ProfileFragment>(main)
        }
    }

    @Test
    fun aLoginRequiredReplyLogsOutAndShowsLogin() {
        val main = AppFlow.startToMain()
        val profile = profile(main, "设备账号")
        // failNext makes only the next userInfo call answer 401. The app must clear the token and
        // push Login, leaving a stack two fragments deep.
        server.failNext("app/auth/userInfo", 401, "Please log in first")
        pullToRefresh(profile.requireView().findViewById(R.id.swipe_refresh_layout))
        AppFlow.top<LoginFragment>(main)
        awaitToast("此操作需要登录")
        assertNull(main.sessionManager.getToken())
        assertEquals(2, main.fragNavController().currentStack!!.size)
    }

    /**
     * What a pull on the list does once its spinner settles: the settle animation's end, which
     * calls the refresh listener, comes from a draw pass that Robolectric doesn't run.
     */
    private fun pullToRefresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
