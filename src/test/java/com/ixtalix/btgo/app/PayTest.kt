/*
 * Robolectric tests cover buying VIP. They check the package list, the choice between Alipay and
 * WeChat, and the QR screen with its order number and a code that decodes to the server's pay URL.
 * They also cover the order status before and after payment, saving the code, help and feedback,
 * and the error and register-first paths. openPay registers an email account directly through the
 * app's UserRepository from Koin, then goes from the Profile tab's VIP row to Pay. payFirst builds
 * on openPay: it picks WeChat and pays, leaving the QR screen on top.
 */
package com.ixtalix.btgo.app

import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.home.HomeSearchDetailFragment
import com.ixtalix.btgo.feature.home.HomeSearchFragment
import com.ixtalix.btgo.feature.pay.PayFragment
import com.ixtalix.btgo.feature.pay_help.PayHelpFragment
import com.ixtalix.btgo.feature.pay_qrcode.PayQrCodeFragment
import com.ixtalix.btgo.feature.profile.ProfileFragment
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.RegisterByEmailParam
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.UUIDUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 14: VIP packages, pay type, the order's QR code, its status, help and feedback. */
@RunWith(RobolectricTestRunner::class)
class PayTest : AppTest() {
    /** A first launch to MainActivity, keeping its controller to leave and come back to the app. */
    private fun start(): ActivityController<MainActivity> {
        // These are the same steps as AppFlow.startToMain, but the controller is returned so the
        // test can drive MainActivity's lifecycle later.
        AppFlow.grantPermissions()
        val splash = AppFlow.launchSplash().get()
        AppFlow.idle(2100)
        AppFlow.policyPopup(splash)?.confirm_btn?.performClick()
        return AppFlow.launchMain(AppFlow.awaitStarted(splash))
    }

    /** Signs up by email through the app's repository and opens Pay from the Profile tab's VIP row. */
    private fun openPay(main: MainActivity): PayFragment {
        // runBlocking holds the test thread until registration returns, so the repository call has
        // finished before any view is touched.
        runBlocking {
            KoinContextHandler.get().get<UserRepository>()
                .registerByEmail(RegisterByEmailParam("pay@example.com", "secret1", UUIDUtil.get()))
        }
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        AppFlow.top<ProfileFragment>(main).requireView().findViewById<View>(R.id.profile_pay).performClick()
        return AppFlow.top<PayFragment>(main)
    }

    /** The package list, once its cards show. */
    private fun packages(pay: PayFragment): RecyclerView {
        val list = pay.requireView().findViewById<RecyclerView>(R.id.epoxy_recyclerview)
        // This waits only for at least one card to be attached; tests that need every package read
        // the adapter's item count.
        AppFlow.await("the packages") { list.childCount > 0 }
        return list
    }

    /** Pays for the first package with WeChat and answers the QR screen. */
    private fun payFirst(main: MainActivity): PayQrCodeFragment {
        val pay = openPay(main)
        packages(pay)
        click(pay, R.id.pay_type_wx)
        click(pay, R.id.pay_btn)
        return AppFlow.top<PayQrCodeFragment>(main)
    }

    /**
     * This clicks at once with no idle before it, unlike AccountTest's helper, which waits past
     * the debounce.
     */
    private fun click(fragment: Fragment, id: Int) = fragment.requireView().findViewById<View>(id).performClick()

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /**
     * A pay-type row's selection lives in its CheckBox child; single() fails if the row holds none
     * or several.
     */
    private fun checked(fragment: Fragment, id: Int) =
        fragment.requireView().findViewById<ViewGroup>(id).children.filterIsInstance<CheckBox>().single().isChecked

    /**
     * This searches depth first for the first WebView under the view, or returns null if there is
     * none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.children?.mapNotNull { webView(it) }?.firstOrNull()

    /**
     * This counts dialogs still showing with exactly this message, so a repeated success dialog
     * would count as 2.
     */
    private fun shownDialogs(message: String) = ShadowDialog.getShownDialogs()
        .count { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message }

    @Test
    fun packagesLoadAndPayOpensTheQrScreenWithTheOrder() {
        val main = AppFlow.startToMain()
        val pay = openPay(main)
        // Alipay is selected by default and the first package's price, 15, shows before any
        // choice. Tapping WeChat twice leaves it selected, so a second tap on the chosen row does
        // not clear it.
        assertEquals(3, packages(pay).adapter!!.itemCount)
        assertEquals("15", text(pay, R.id.pay_price_text))
        assertTrue(checked(pay, R.id.pay_type_ali))
        repeat(2) { click(pay, R.id.pay_type_wx) }
        assertTrue(checked(pay, R.id.pay_type_wx))
        assertFalse(checked(pay, R.id.pay_type_ali))
        assertEquals("微信", text(pay, R.id.pay_type_text))
        click(pay, R.id.pay_btn)
        val qr = AppFlow.top<PayQrCodeFragment>(main)
        assertEquals("订单号：" + server.lastOrderNo(), text(qr, R.id.ord_no))
        assertEquals("¥ 15", text(qr, R.id.price))
        // The QR bitmap's ARGB pixels go to ZXing's QRCodeReader through a luminance source and a
        // binarizer. The decoded text must be the server's pay/qr URL for the last order.
        val bitmap = (qr.requireView().findViewById<ImageView>(R.id.qrcode).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        assertEquals(server.baseUrl() + "pay/qr/" + server.lastOrderNo(), QRCodeReader().decode(image).text)
    }

    @Test
    fun statusOfAnUnpaidOrderShowsTheUnpaidDialogThatCopiesTheOrderNumber() {
        val qr = payFirst(AppFlow.startToMain())
        click(qr, R.id.check_status_btn)
        // The negative button of the unpaid order's dialog copies the order number, and the test
        // waits until the clipboard's first item holds it.
        assertTrue(AppFlow.dialogMessage().startsWith("支付处理中"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        val clipboard = BtgoApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        AppFlow.await("the copied order number") { clipboard.primaryClip?.getItemAt(0)?.text == server.lastOrderNo() }
    }

    @Test
    fun aPaidOrderShowsSuccessOnceAndTheProfileShowsTheVipExpiry() {
        val controller = start()
        val main = controller.get()
        val qr = payFirst(main)
        server.markPaid(server.lastOrderNo())
        // On resume the QR screen checks the order, which the server now reports as paid, so
        // exactly one success dialog shows.
        controller.pause().resume() // back from the pay app
        AppFlow.await("the success dialog") { shownDialogs("支付成功!") == 1 }
        click(qr, R.id.check_status_btn)
        // The live data holds an event wrapper, and peekContent is called through reflection to
        // reach the wrapped Resource.
        AppFlow.await("the order status") { // the app's Event is a Java class this test can't name
            (qr.viewModel.orderStatusResourceEventLiveData as LiveData<*>).value
                ?.let { it.javaClass.getMethod("peekContent").invoke(it) } is Resource.Success<*>
        }
        // The manual status check must not add a second success dialog. Its positive button leads
        // back to Profile, where the VIP expiry appears.
        assertEquals(1, shownDialogs("支付成功!"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val profile = AppFlow.top<ProfileFragment>(main)
        AppFlow.await("the VIP expiry") { text(profile, R.id.profile_vip_expire).startsWith("会员到期：") }
    }

    @Test
    fun theQrScreenSavesTheCodeAndOpensHelpAndFeedback() {
        val main = AppFlow.startToMain()
        val qr = payFirst(main)
        // Clicking the QR image saves it with a toast. Later, the help toolbar's only ImageButton,
        // its up button, must return to the same QR fragment instance.
        click(qr, R.id.qrcode)
        AppFlow.await("the saved toast") { ShadowToast.getTextOfLatestToast() == "二维码已保存至相册" }
        click(qr, R.id.how_to_btn)
        val help = AppFlow.top<PayHelpFragment>(main)
        assertEquals("微信相册扫码教程", help.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(help.viewModel.wxPayHelpUrl, shadowOf(webView(help.requireView())).lastLoadedUrl)
        help.requireView().findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        assertEquals(qr, AppFlow.top<PayQrCodeFragment>(main))
        // FeedbackAPI exposes openCount and appExtInfo here, so the test checks that the help
        // button opened feedback once with the order number under orderNo.
        val opened = FeedbackAPI.openCount
        click(qr, R.id.help_btn)
        assertEquals(opened + 1, FeedbackAPI.openCount)
        assertEquals(server.lastOrderNo(), FeedbackAPI.appExtInfo!!.getString("orderNo"))
    }

    @Test
    fun aServerErrorOnPackagesShowsTheRetryView() {
        // The first packages request fails. Tapping pay with nothing loaded must leave the screen
        // in place, and retry then loads all three packages.
        server.failNext("app/vip/packages", 500, "down")
        val pay = openPay(AppFlow.startToMain())
        AppFlow.await("the retry view") { pay.requireView().findViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        click(pay, R.id.pay_btn) // nothing loaded: nothing to pay
        click(pay, R.id.retry_button)
        assertEquals(3, packages(pay).adapter!!.itemCount)
    }

    @Test
    fun theRechargeDialogLeadsToPayWhereADeviceAccountIsAskedToRegisterFirst() {
        val main = AppFlow.startToMain()
        // The recharge dialog is reached the same way as in HomeTest, with zero free downloads,
        // and its positive button opens Pay.
        AppFlow.await("the engine tab") { main.findViewById<TabLayout>(R.id.tab_layout).tabCount == 3 }
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppFlow.list(AppFlow.fragment<HomeSearchFragment>(main)).getChildAt(0).performClick()
        val detail = AppFlow.top<HomeSearchDetailFragment>(main)
        server.setFreeCount(UUIDUtil.get(), 0)
        val download = detail.requireView().findViewById<Button>(R.id.download_btn)
        AppFlow.await("the download button") { download.isShown }
        download.performClick()
        AppFlow.dialogMessage()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val pay = AppFlow.top<PayFragment>(main)
        packages(pay)
        // openPay is not used, so the account is still the device account. Paying therefore asks
        // the user to register first, and the dialog's positive button opens email registration.
        click(pay, R.id.pay_btn)
        assertTrue(AppFlow.dialogMessage().startsWith("为保障您的会员权益"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppFlow.top<RegisterByEmailFragment>(main)
    }
}
