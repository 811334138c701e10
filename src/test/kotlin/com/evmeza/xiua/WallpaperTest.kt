/*
 * Exercises the wallpaper pages. The dynamic tab's list opens the video player; the static tab's
 * cards and categories open the image viewer with the right url lists. The viewer's save button is
 * tested against a MockWebServer. serve routes http through the proxy to that server, which echoes
 * each request line as the body, so a saved file shows which url was fetched. The download reports
 * through a toast after work on another thread, so waitFor polls the looper until that toast
 * appears.
 */
package com.evmeza.xiua

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.beatgirl.papermore.R
import com.evmeza.xiua.activty.BizhiActivity
import com.evmeza.xiua.activty.ImgDetailActivity
import com.evmeza.xiua.adapter.BizhiAdapter
import com.evmeza.xiua.fragment.DynamicWallpaperFragment
import com.evmeza.xiua.fragment.StaticWallpaperFragment
import com.evmeza.xiua.toktik.TikTok2Activity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.xiao.nicevideoplayer.NiceVideoPlayer
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {

    /**
     * The rule starts the server before each test and shuts it down afterwards.
     */
    @get:Rule
    val server = MockWebServer()

    @Test
    fun dynamicTabListsTheVideosAndPlaysTheTappedOne() {
        val video = "$HOST/dynamic/2.mp4"
        // Registers a 1000 ms clip with no preparation delay for this url, so prepareAsync on that
        // source completes when the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), ShadowMediaPlayer.MediaInfo(1000, 0))
        var played: ShadowMediaPlayer? = null
        // Keeps the shadow of the player created when playback starts, so its source and state can
        // be checked.
        ShadowMediaPlayer.setCreateListener { _, shadow -> played = shadow }

        val (main, page) = mainPage<DynamicWallpaperFragment>(0)
        val list = page.findViewById<RecyclerView>(R.id.list)
        // The list holds four videos. Item 1 is the one tapped, and its title must carry over to
        // the player's top bar.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("海浪", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvTitle).text)
        list.click(1)

        val player = startNext(main, TikTok2Activity::class.java)
        idle()
        assertEquals("海浪", player.findViewById<QMUITopBarLayout>(R.id.topbar).topBar.title)
        assertEquals(DataSource.toDataSource(video), played!!.dataSource)
        // STARTED shows that the prepared callback began playback.
        assertEquals(ShadowMediaPlayer.State.STARTED, played!!.state)
        val view = player.findViewById<NiceVideoPlayer>(R.id.video_player)
        assertTrue(view.isFullScreen())
        // The first back press only leaves full screen and keeps the activity. The second one
        // finishes it.
        player.onBackPressed()
        assertFalse(view.isFullScreen() || player.isFinishing)
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    @Test
    fun staticTabOpensCategoriesAndImages() {
        val (main, page) = mainPage<StaticWallpaperFragment>(1)
        // The first card opens the image viewer directly, with the full-size urls of the first
        // category.
        page.findViewById<RecyclerView>(R.id.list).click(0)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(ImgDetailActivity::class.java.name, detail.component!!.className)
        val beauty = (1..3).map { "$HOST/static/beauty/$it.jpg" }
        assertEquals(beauty, detail.getStringArrayListExtra("urls"))

        // menu2 opens a category page instead. Its thumbnails use the _s.jpg urls, while a tapped
        // item passes its position and the full-size urls.
        page.findViewById<View>(R.id.menu2).performClick()
        val category = startNext(main, BizhiActivity::class.java)
        assertEquals("唯美", category.findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title)
        val list = category.findViewById<RecyclerView>(R.id.list)
        assertEquals((1..3).map { "$HOST/static/aesthetic/${it}_s.jpg" }, (list.adapter as BizhiAdapter).data.map { it.smallUrl })
        list.click(2)
        val opened = shadowOf(category).nextStartedActivity
        assertEquals(2, opened.getIntExtra("position", -1))
        assertEquals((1..3).map { "$HOST/static/aesthetic/$it.jpg" }, opened.getStringArrayListExtra("urls"))

        val tabs = main.findViewById<QMUITabSegment>(R.id.tabSegment)
        // Switches away to tab 3 and back to tab 1. The first card must still open the same urls
        // afterwards. page() uses single(), so exactly one StaticWallpaperFragment may exist at
        // that point.
        for (tab in listOf(3, 1)) {
            tabs.selectTab(tab)
            idle()
        }
        main.page<StaticWallpaperFragment>().findViewById<RecyclerView>(R.id.list).click(0)
        assertEquals(beauty, shadowOf(main).nextStartedActivity.getStringArrayListExtra("urls"))
    }

    /**
     * Opens the viewer on position 1 of three urls, so b.jpg is the shown image, and taps save.
     * code sets the HTTP status every request gets.
     */
    private fun detail(code: Int = 200): ImgDetailActivity {
        server.serve(code) { "image ${it.requestLine}" }
        val urls = arrayListOf("$HOST/a.jpg", "$HOST/b.jpg", "$HOST/c.jpg")
        val detail = start(ImgDetailActivity::class.java, Intent().putExtra("position", 1).putStringArrayListExtra("urls", urls))
        assertEquals(1, detail.findViewById<ViewPager2>(R.id.pager).currentItem)
        detail.findViewById<View>(R.id.btnSave).performClick()
        return detail
    }

    /**
     * Lists the files in the app's download folder. A missing folder gives an empty list.
     */
    private fun saved() = File(App.getContext().downloadPath).listFiles().orEmpty().toList()

    @Test
    fun savesTheShownImageWhenStorageIsGranted() {
        grantStorage()
        detail()
        waitFor { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Through the proxy the request line carries the absolute url, so this body proves the
        // shown image, b.jpg, was fetched and written as-is.
        assertEquals("image GET $HOST/b.jpg HTTP/1.1", saved().single().readText())
    }

    @Test
    fun aFailedDownloadOrAnErrorStatusIsReportedAndWritesNothing() {
        grantStorage()
        // A 404 status must give the failure toast and leave no file behind.
        detail(404)
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertTrue(saved().isEmpty())
        // Clears the previous toast, so the next waitFor cannot pass on the old failure text.
        ShadowToast.reset()
        // With the server down the request cannot connect, and that must give the same failure
        // toast.
        server.shutdown()
        detail()
        waitFor { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertTrue(saved().isEmpty())
    }

    @Test
    fun refusedStorageWritesNothingAndATapCloses() {
        // Storage is not granted in this test, so saving is refused at once.
        val detail = detail()
        idle()
        assertEquals("无法访问本地文件夹", ShadowToast.getTextOfLatestToast())
        assertTrue(saved().isEmpty())
        // ViewPager2 holds its pages in an inner RecyclerView, its first child. Tapping the shown
        // page must close the viewer.
        val pages = detail.findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        pages.click(1)
        assertTrue(detail.isFinishing)
    }
}
