/*
 * Drives the search flow of MainActivity under Robolectric, using the inherited server to set site
 * answers, failures and free-download counts that the assertions read back. The search helper
 * opens the search container from Home, waits for its ViewPager2 to hold two engine pages, submits
 * a keyword, and returns each page's SearchFragment. The tests build on that helper: paging
 * through a list, the retry row after a server error, opening a detail with its copy and recharge
 * actions, and leaving search.
 */
package com.ixtalix.btgo.app

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageButton
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.home.HomeFragment
import com.ixtalix.btgo.feature.pay.PayFragment
import com.ixtalix.btgo.feature.search.SearchContainerFragment
import com.ixtalix.btgo.feature.search.SearchFragment
import com.ixtalix.btgo.feature.search_detail.SearchDetailFragment
import com.ixtalix.btgo.util.UUIDUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 7 and 8: search from the Home tab's search box, its result pages and the detail. */
@RunWith(RobolectricTestRunner::class)
class SearchTest : AppTest() {
    /** Opens search from the Home tab and submits the keyword; answers the engine pages. */
    private fun search(main: MainActivity, keyword: String): List<SearchFragment> {
        main.findViewById<View>(R.id.search_btn).performClick()
        val container = AppFlow.top<SearchContainerFragment>(main)
        val pager = container.requireView().findViewById<ViewPager2>(R.id.viewpager)
        // Waits until the adapter reports both engine pages before the query goes in, because the
        // loop below indexes pages 0 and 1.
        AppFlow.await("the engine pages") { pager.adapter?.itemCount == 2 }
        container.requireView().findViewById<SearchView>(R.id.search_view).setQuery(keyword, true)
        // Each page is made current in turn so that ViewPager2 creates its fragment. The fragment
        // is then found by the "f" + position tag that FragmentStateAdapter gives with default
        // item ids, and its view must exist before the cast.
        return (0 until 2).map { page ->
            pager.currentItem = page
            AppFlow.await("engine page $page") { container.childFragmentManager.findFragmentByTag("f$page")?.view != null }
            container.childFragmentManager.findFragmentByTag("f$page") as SearchFragment
        }
    }

    /**
     * The page's Epoxy RecyclerView, read directly so the test can count and scroll its rows.
     */
    private fun rows(fragment: SearchFragment) =
        fragment.requireView().findViewById<RecyclerView>(R.id.epoxy_recyclerview)

    @Test
    fun aKeywordGivesEachEnginesFirstPageAndAScrollLoadsTheNext() {
        // With 30 per page, each engine's first load should hold exactly 30 rows. The idle(500)
        // before the equality check lets any extra load settle, so a count above 30 fails the
        // test.
        server.set("site.perPage", "30")
        val main = AppFlow.startToMain()
        val pages = search(main, "ubuntu")
        for (page in pages) {
            val list = AppFlow.list(page)
            AppFlow.await("the first page") { list.adapter!!.itemCount >= 30 }
            AppFlow.idle(500)
            assertEquals(30, list.adapter!!.itemCount)
        }
        // Engine 0's rows and engine 1's rows have different title formats. Index 30 of engine 1
        // is "part 31", which shows the second page was appended after the first 30.
        assertEquals("ubuntu #1 [720p]", pages[0].viewModel.listLiveData.value!![0]!!.title)
        val list = rows(pages[1])
        // Scrolling to row 29, the last of the first page, must start the next load. Waiting for
        // 60 or more rows means a full second page of 30.
        list.scrollToPosition(29)
        AppFlow.await("the next page") { list.adapter!!.itemCount >= 60 }
        assertEquals("ubuntu (B) part 31", pages[1].viewModel.listLiveData.value!![30]!!.title)
    }

    /** The retry button of the page's network state row, once it shows. */
    private fun retryButton(fragment: SearchFragment): View {
        val list = rows(fragment)
        // The network state row exists only as a RecyclerView child once a load has failed, so the
        // children are polled for a shown retry_button; the first shown one is returned.
        AppFlow.await("the retry row") { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.retry_button)?.isShown == true } }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.retry_button) }.first { it?.isShown == true }
    }

    /** Searches the keyword and opens the first result of the first engine. */
    private fun openDetail(main: MainActivity): SearchDetailFragment {
        val page = search(main, "ubuntu")[0]
        // The search helper leaves page 1 current after its loop, so the pager is put back on page
        // 0 before its rows are used.
        pagerBack(page)
        AppFlow.list(page).getChildAt(0).performClick()
        val detail = AppFlow.top<SearchDetailFragment>(main)
        val link = detail.requireView().findViewById<TextView>(R.id.link)
        // The magnet link is filled in after the detail opens, so the wait needs the view shown
        // and the text starting with "magnet:".
        AppFlow.await("the magnet") { link.isShown && link.text.startsWith("magnet:") }
        return detail
    }

    private fun pagerBack(page: SearchFragment) {
        page.requireParentFragment().requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = 0
    }

    @Test
    fun aSiteErrorShowsTheRetryRowAndRetryRecovers() {
        // The next request under "site/a/" answers 500 "down", so engine page 0's first load fails
        // and shows the retry row.
        server.failNext("site/a/", 500, "down")
        val main = AppFlow.startToMain()
        val page = search(main, "ubuntu")[0]
        pagerBack(page)
        retryButton(page).performClick()
        AppFlow.list(page)
        // After the retry, a new keyword "broken" is submitted, and the test expects that search
        // to fail again and bring the retry row back.
        page.requireParentFragment().requireView().findViewById<SearchView>(R.id.search_view).setQuery("broken", true)
        retryButton(page)
    }

    @Test
    fun anItemOpensItsDetailWithTheMagnet() {
        val main = AppFlow.startToMain()
        val detail = openDetail(main)
        assertEquals("ubuntu #1 [720p]", detail.requireView().findViewById<TextView>(R.id.title).text.toString())
        assertTrue(detail.requireView().findViewById<TextView>(R.id.sub_title).text.isNotEmpty())
    }

    @Test
    fun copyPutsTheMagnetOnTheClipboardAndUsesAFreeDownload() {
        val main = AppFlow.startToMain()
        val detail = openDetail(main)
        // The free count is read before the copy, so the last assertion checks that exactly one
        // free download was used.
        val before = server.freeCount(UUIDUtil.get())
        detail.requireView().findViewById<View>(R.id.copy_btn).performClick()
        // The clipboard is read through the application context; its first item must equal the
        // link text shown on the detail.
        val clipboard = BtgoApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        AppFlow.await("the copied link") { clipboard.primaryClip?.getItemAt(0)?.text?.startsWith("magnet:") == true }
        assertEquals(detail.requireView().findViewById<TextView>(R.id.link).text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(before - 1, server.freeCount(UUIDUtil.get()))
    }

    @Test
    fun withoutFreeDownloadsTheRechargeDialogLeadsToPay() {
        val main = AppFlow.startToMain()
        val detail = openDetail(main)
        // The free count is set to 0 only after the detail is open, so the other-download button
        // meets an empty balance. The dialog then says free downloads are insufficient or
        // membership has expired, and its positive button must open PayFragment.
        server.setFreeCount(UUIDUtil.get(), 0)
        detail.requireView().findViewById<View>(R.id.other_download_btn).performClick()
        assertEquals("您的免费下载次数不足，或会员已到期。", AppFlow.dialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppFlow.top<PayFragment>(main)
    }

    @Test
    fun backLeavesSearchAndALaterKeyboardIsHarmless() {
        val main = AppFlow.startToMain()
        search(main, "ubuntu")
        val toolbar = AppFlow.top<SearchContainerFragment>(main).requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        AppFlow.top<HomeFragment>(main)
        // The keyboard comes up: the window's visible frame ends above the decor's bottom.
        val decor = main.window.decorView
        // The decor is laid out 600 px taller than before and the global layout listeners are run
        // by hand. Search has already been left, so the listener must still run without failing,
        // and it must hide bottom_nav.
        decor.layout(0, 0, decor.width, decor.height + 600)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_nav).visibility)
    }
}
