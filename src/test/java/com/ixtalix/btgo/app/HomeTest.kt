/*
 * Robolectric tests cover the Home tab: its tabs driven by the server's ENGINES config, the Douban
 * list with its error and retry states, an engine result's detail with a download that needs free
 * downloads, and the update offer at start. Each test reaches MainActivity through
 * AppFlow.startToMain. Between UI steps it steers the server with setConfig, failNext,
 * setFreeCount and setVersionCode.
 */
package com.ixtalix.btgo.app

import android.view.View
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.home.HomeSearchDetailFragment
import com.ixtalix.btgo.feature.home.HomeSearchFragment
import com.ixtalix.btgo.feature.home.douban.DoubanFragment
import com.ixtalix.btgo.feature.webview.WebviewFragment
import com.ixtalix.btgo.util.UUIDUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job 4 to 6: the Home tab, its Douban and engine tabs, details and the update offer. */
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    @Test
    fun homeTabsFollowTheEnginesConfig() {
        val main = AppFlow.startToMain()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Three tabs are the two fixed ones plus one engine from the default config. An empty
        // searchEngines list leaves only the two fixed tabs once refreshUserTrigger makes the app
        // reload.
        AppFlow.await("the engine tab") { tabs.tabCount == 3 }
        assertEquals("豆瓣热映", tabs.getTabAt(0)!!.text)
        server.setConfig("ENGINES", """{"searchEngines":[]}""")
        BtgoApplication.INSTANCE.refreshUserTrigger.value = Unit
        AppFlow.await("only the fixed tabs") { tabs.tabCount == 2 }
    }

    @Test
    fun doubanListComesFromThePageAndAnErrorOffersRetry() {
        val main = AppFlow.startToMain()
        val douban = AppFlow.fragment<DoubanFragment>(main)
        assertEquals(6, AppFlow.list(douban).adapter!!.itemCount)
        // Only the next douban/ request fails, so list() shows the error layout and the retry
        // after it loads the list again.
        server.failNext("douban/", 500, "down")
        douban.viewModel.list()
        AppFlow.await("the retry view") { douban.requireView().findViewById<View>(R.id.error_layout).visibility == View.VISIBLE }
        douban.requireView().findViewById<View>(R.id.retry_button).performClick()
        AppFlow.await("the list again") { douban.requireView().findViewById<View>(R.id.data_layout).visibility == View.VISIBLE }
        val list = AppFlow.list(douban)
        list.getChildAt(0).performClick()
        val web = AppFlow.top<WebviewFragment>(main)
        // Clicking a Douban item opens a WebviewFragment whose arguments name the subject page
        // under the Douban URL.
        assertTrue(web.arguments.toString().contains(server.doubanUrl() + "subject/30000001/"))
    }

    @Test
    fun homeEngineItemOpensItsParsedDetailAndDownloadAsksForRecharge() {
        val main = AppFlow.startToMain()
        AppFlow.await("the engine tab") { main.findViewById<TabLayout>(R.id.tab_layout).tabCount == 3 }
        // Index 2 is the engine tab, after the two fixed tabs.
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        AppFlow.list(AppFlow.fragment<HomeSearchFragment>(main)).getChildAt(0).performClick()
        val detail = AppFlow.top<HomeSearchDetailFragment>(main)
        AppFlow.await("the parsed html") { detail.viewModel.searchResult?.html != null }
        assertTrue(detail.viewModel.searchResult!!.link!!.startsWith("magnet:"))

        // With this device's free count at zero, the download button shows a recharge dialog
        // instead of starting a download.
        server.setFreeCount(UUIDUtil.get(), 0)
        val download = main.findViewById<Button>(R.id.download_btn)
        AppFlow.await("the download button") { download.isShown }
        download.performClick()
        assertEquals("您的免费下载次数不足，或会员已到期。", AppFlow.dialogMessage())
    }

    @Test
    fun aNewerVersionOffersTheUpdateAndDownloadsIt() {
        // A server version code of 1000 makes the app offer an update; AppTest sets 0 for every
        // other test. Accepting it must leave a non-empty file under Download/magnet/upgrade.
        server.setVersionCode(1000)
        AppFlow.startToMain()
        AppFlow.await("the update dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.await("the download") { ShadowToast.getTextOfLatestToast() == "更新下载完成" }
        val apk = File(BtgoApplication.INSTANCE.getExternalFilesDir("Download").toString() + "/magnet/upgrade")
        assertTrue(apk.listFiles()!!.any { it.length() > 0 })
    }
}
