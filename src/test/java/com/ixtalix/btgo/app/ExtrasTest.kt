/*
 * Robolectric tests cover the screens reached from Profile rows (promote, ads and about) and the
 * photo viewer, each against a fresh server. openProfileRow switches to the Profile tab and clicks
 * a row once ProfileFragment is on top. Session values are read from Koin's SessionManager to
 * compare with what the screens show. Server config changes reach the app when BtgoApplication's
 * refreshUserTrigger is set.
 */
package com.ixtalix.btgo.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.ad.AdFragment
import com.ixtalix.btgo.feature.photo_view.PhotoViewActivity
import com.ixtalix.btgo.feature.profile.ProfileFragment
import com.ixtalix.btgo.feature.profile_about.ProfileAboutFragment
import com.ixtalix.btgo.feature.promote.PromoteFragment
import com.ixtalix.btgo.repository.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 15 to 18: promote, ads, about and the photo view. */
@RunWith(RobolectricTestRunner::class)
class ExtrasTest : AppTest() {
    /** Opens the Profile tab and taps one of its rows. */
    private fun MainActivity.openProfileRow(row: Int) {
        findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        AppFlow.top<ProfileFragment>(this).requireView().findViewById<View>(row).performClick()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun promoteShowsTheInviteLinkAndCopiesIt() {
        val main = AppFlow.startToMain()
        main.openProfileRow(R.id.profile_promote)
        val promote = AppFlow.top<PromoteFragment>(main).requireView()
        // The invite link is the server base URL, then promote/, then the session user's promote
        // code. The test waits for the base-URL prefix before comparing the full value.
        val user = KoinContextHandler.get().get<SessionManager>().userLiveData
        AppFlow.await("the invite link") { text(promote, R.id.promote_link).startsWith(server.baseUrl()) }
        assertEquals(server.baseUrl() + "promote/" + user.value!!.userPromoteCode, text(promote, R.id.promote_link))
        assertTrue(text(promote, R.id.rule_rate).contains("3"))
        promote.findViewById<View>(R.id.copy_btn).performClick()
        val clip = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        // The copied text must start with the link followed by a newline; anything after that is
        // not checked.
        assertTrue(clip.getItemAt(0).text.startsWith(text(promote, R.id.promote_link) + "\n"))
    }

    @Test
    fun anAdDownloadsIntoTheAdsFolderAndItsRewardIsRead() {
        val main = AppFlow.startToMain()
        main.openProfileRow(R.id.profile_ad)
        val ads = AppFlow.top<AdFragment>(main)
        // Clicking the first ad card downloads into Download/ads under the app's external files
        // dir. The wait needs both a toast and a showing dialog before it checks that exactly one
        // non-empty file is there.
        AppFlow.list(ads, R.id.cardview).getChildAt(0).performClick()
        val folder = File(main.getExternalFilesDir("Download"), "ads")
        AppFlow.await("the reward") { ShadowToast.shownToastCount() > 0 && AppFlow.dialogMessageOrNull() != null }
        assertTrue(folder.listFiles()!!.single().length() > 0)
        val user = KoinContextHandler.get().get<SessionManager>().userLiveData
        // The reward is read back through the session, whose free count must rise above 3.
        AppFlow.await("the new free count") { (user.value?.userFreeCount ?: 0) > 3 }
    }

    @Test
    fun aboutFallsBackWithoutAConfiguredDomainThenShowsIt() {
        // With FOREVER_DOMAIN unset, the about screen shows a fixed fallback domain. After the
        // value is set and refreshUserTrigger fires, the screen is popped and opened again to show
        // the configured domain.
        server.setConfig("FOREVER_DOMAIN", null)
        val main = AppFlow.startToMain()
        main.openProfileRow(R.id.profile_about)
        val about = AppFlow.top<ProfileAboutFragment>(main).requireView()
        AppFlow.await("the fallback") { allText(about).contains("http://app.domain.example") }

        server.setConfig("FOREVER_DOMAIN", server.baseUrl())
        BtgoApplication.INSTANCE.refreshUserTrigger.value = Unit
        AppFlow.idle(1000)
        main.fragNavController().popFragment()
        main.openProfileRow(R.id.profile_about)
        val again = AppFlow.top<ProfileAboutFragment>(main).requireView()
        AppFlow.await("the domain") { allText(again).contains(server.baseUrl()) }
    }

    /**
     * This collects the text of every TextView under the view, depth first and joined with spaces,
     * so a test can search a screen without knowing which view holds a string.
     */
    private fun allText(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { allText(view.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun photoViewSavesTheImage() {
        val intent = Intent(BtgoApplication.INSTANCE, PhotoViewActivity::class.java)
            .putExtra("URL", server.baseUrl() + "img/poster-1.png")
        // PhotoViewActivity is built directly with a URL extra instead of through the launcher. A
        // save counts only if the toast shows and an insert reached the shadow content resolver.
        val activity = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        AppFlow.idle(700)
        activity.findViewById<View>(R.id.download_btn_wrapper).performClick()
        AppFlow.await("the saved toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isNotEmpty())
    }
}
