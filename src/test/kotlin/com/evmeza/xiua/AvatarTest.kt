/*
 * Robolectric tests of the avatar screens. They check that the radio buttons of the avatar page
 * switch its tag pages and that each page's list starts with the expected image. They check that
 * the cartoon avatar screen requests three listing pages in order from a MockWebServer and
 * forwards a tap to the detail screen. They also check that a failed listing replaces the loading
 * dialog with a fail tip.
 */
package com.evmeza.xiua

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beatgirl.papermore.R
import com.evmeza.xiua.activty.ImgDetailActivity
import com.evmeza.xiua.activty.TouxiangActivity
import com.evmeza.xiua.adapter.BizhiAdapter
import com.evmeza.xiua.adapter.BizhiDiyAdapter
import com.evmeza.xiua.adapter.FragmentTabAdapter
import com.evmeza.xiua.fragment.AvatarFragment
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AvatarTest {

    /**
     * Used as a JUnit rule, so MockWebServer is started before each test and shut down after it.
     */
    @get:Rule
    val server = MockWebServer()

    @Test
    fun radioButtonsSwitchTheTagPages() {
        // Index 2 of the main screen's pages holds AvatarFragment. Only the page view, the pair's
        // second element, is needed.
        val page = mainPage<AvatarFragment>(2).second
        val pager = page.findViewById<QMUIViewPager>(R.id.pager)
        val radios = listOf(R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4)
        // The scrambled order 2, 0, 3, 1 makes each click prove a jump to that exact page, not a
        // step to the next one.
        for (i in listOf(2, 0, 3, 1)) {
            page.findViewById<View>(radios[i]).performClick()
            assertEquals(i, pager.currentItem)
        }
        idle()
        // For each of the four tag pages, this takes the first item's sourceUrl from that page's
        // list. The expected values are girl, bestie, style and text, in pager order.
        val firstOfEach = (0..3).map {
            val list = (pager.adapter as FragmentTabAdapter).getItem(it).requireView().findViewById<RecyclerView>(R.id.list)
            (list.adapter as BizhiAdapter).data.first().sourceUrl
        }
        assertEquals(listOf("girl", "bestie", "style", "text").map { "$HOST/avatar/$it/1.jpg" }, firstOfEach)
    }

    @Test
    fun cartoonAvatarsScrapeThreeListingPagesInOrder() {
        // The page number comes from "index_N" in the request line, and a line without it counts
        // as page 1. Each page returns two images, so page 2 yields 2-1 and 2-2.
        server.serve { request ->
            val page = Regex("index_(\\d)").find(request.requestLine)?.groupValues?.get(1) ?: "1"
            "<div class=\"g-gxlist-left\"><ul>" +
                (1..2).joinToString("") { "<li><a><img src=\"$HOST/k/$page-$it.jpg\"></a></li>" } + "</ul></div>"
        }
        val avatars = start(TouxiangActivity::class.java, Intent().putExtra("title", "卡通头像"))
        val list = avatars.findViewById<RecyclerView>(R.id.list)
        waitFor { list.adapter!!.itemCount > 0 }
        // Six URLs in page order: two per page for three pages. The list must keep the order in
        // which the pages were fetched.
        val expected = listOf("1-1", "1-2", "2-1", "2-2", "3-1", "3-2").map { "$HOST/k/$it.jpg" }
        assertEquals(expected, (list.adapter as BizhiDiyAdapter).data)
        // The first listing page has no file name, and the next two are index_2.html and
        // index_3.html. takeRequest returns them in the order they reached the server.
        val pages = listOf("", "index_2.html", "index_3.html").map { "GET http://www.imeitou.com/katong/$it HTTP/1.1" }
        assertEquals(pages, (1..3).map { server.takeRequest().requestLine })
        // Position 3 is the fourth URL, "2-2". The detail screen must get that index and the full
        // list of six.
        list.click(3)
        val detail = shadowOf(avatars).nextStartedActivity
        assertEquals(ImgDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(3, detail.getIntExtra("position", -1))
        assertEquals(expected, detail.getStringArrayListExtra("urls"))
    }

    @Test
    fun aFailedListingHidesTheLoadingAndShowsATip() {
        // Every request gets a 500 with an empty body.
        server.serve(500) { "" }
        start(TouxiangActivity::class.java, Intent().putExtra("title", "卡通头像"))
        // The loading dialog is captured right after start. Once it is no longer showing, the
        // latest dialog must be a different, visible QMUITipDialog.
        val loading = ShadowDialog.getLatestDialog()
        waitFor { !loading.isShowing }
        assertTrue(ShadowDialog.getLatestDialog() is QMUITipDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
