/*
 * Robolectric tests of the DIY flow. The Me page's entries and the picker-to-editor hand-off are
 * checked first. Then the picker's gallery order and result. Then adding text and image stickers,
 * including after the activity is recreated. Finally, saving with and without storage permission,
 * checked through the download folder and the bizhiproduct table.
 */
package com.evmeza.xiua

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beatgirl.papermore.R
import com.evmeza.xiua.activty.BizhiDiyActivity
import com.evmeza.xiua.activty.PicturePickerActivity
import com.evmeza.xiua.activty.SettingActivity
import com.evmeza.xiua.activty.TouxiangActivity
import com.evmeza.xiua.adapter.PicturePickerAdapter
import com.evmeza.xiua.fragment.SettingFragment
import com.evmeza.xiua.fragment.StickerMakerFragment
import com.evmeza.xiua.view.sticker.DrawableSticker
import com.evmeza.xiua.view.sticker.StickerView
import com.evmeza.xiua.view.sticker.TextSticker
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DiyTest {

    @Test
    fun meEntriesOpenTheirScreensAndAPickedPictureTheEditor() {
        // Index 3 of the main screen's pages holds SettingFragment. main is the activity, and the
        // started intents are read from its shadow.
        val (main, page) = mainPage<SettingFragment>(3)
        page.findViewById<View>(R.id.tvTouxiang).performClick()
        val avatars = shadowOf(main).nextStartedActivity
        assertEquals(TouxiangActivity::class.java.name, avatars.component!!.className)
        assertEquals("卡通头像", avatars.getStringExtra("title"))
        // The avatar entry passes only a title, so "tag" must be absent.
        assertNull(avatars.getStringExtra("tag"))
        page.findViewById<View>(R.id.tvSetting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        page.findViewById<View>(R.id.tvDiy).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(PicturePickerActivity::class.java.name, pick.intent.component!!.className)
        // This feeds the picker's result back as RESULT_OK with a "picturePath". SettingFragment
        // must then open the editor with that same value under "path".
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("picturePath", "/sdcard/p.png"))
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(BizhiDiyActivity::class.java.name, editor.component!!.className)
        assertEquals("/sdcard/p.png", editor.getStringExtra("path"))
    }

    @Test
    fun pickerListsTheGalleryNewestFirstAndReturnsTheTappedPath() {
        val app = RuntimeEnvironment.getApplication()
        // The picker reads MediaStore, so read permission is granted before any rows are inserted.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE")
        // Two images are added with dates 100 and 200. The newer one must come first in the
        // picker.
        for ((name, added) in listOf("old.png" to 100L, "new.png" to 200L)) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name)
            val uri = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
            // DATE_ADDED is written by a separate update on the row the insert returned.
            values.put(MediaStore.Images.Media.DATE_ADDED, added)
            app.contentResolver.update(uri, values, null, null)
        }

        val picker = start(PicturePickerActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.recycler_picture_picker)
        waitFor { list.adapter!!.itemCount > 0 }
        val paths = (list.adapter as PicturePickerAdapter).data
        // Only the part of each file name before the first "-" is compared. The check is "new"
        // then "old", matching DATE_ADDED descending.
        assertEquals(listOf("new", "old"), paths.map { File(it).name.substringBefore("-") })
        // Tapping position 1 picks the older image. The picker must finish with RESULT_OK and
        // return that path under "picturePath".
        list.click(1)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(paths[1], shadowOf(picker).resultIntent.getStringExtra("picturePath"))
    }

    private fun editor() = start(BizhiDiyActivity::class.java, Intent().putExtra("path", "/sdcard/p.png"))

    /**
     * Flattens a view tree depth-first, parent before children, so dialogs can be searched without
     * knowing their layout.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    /**
     * Fills the dialog's only EditText, clicks the view whose text is 确定, and lets the main looper
     * run. single fails if the dialog holds zero or several EditTexts.
     */
    private fun confirm(dialog: Dialog, text: String) {
        views(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(text)
        views(dialog.window!!.decorView).first { it is TextView && it.text == "确定" }.performClick()
        idle()
    }

    @Test
    fun editorAddsTextAndImageStickers() {
        val editor = editor()
        val stickers = editor.findViewById<StickerView>(R.id.stickerView).stickers
        editor.findViewById<View>(R.id.btnAddText).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Whitespace-only input must be refused with a toast and add nothing. The dialog must stay
        // open for another try.
        confirm(dialog, "  ")
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        assertTrue(stickers.isEmpty() && dialog.isShowing)
        // Valid text closes the dialog and adds exactly one TextSticker.
        confirm(dialog, "你好")
        assertTrue(stickers.single() is TextSticker && !dialog.isShowing)

        editor.findViewById<View>(R.id.btnAddSticker).performClick()
        // Gives the main looper 200 ms before the sticker maker's visibility is checked.
        shadowOf(editor.mainLooper).idleFor(Duration.ofMillis(200))
        val maker = editor.findViewById<View>(R.id.fl_make_model)
        assertEquals(View.VISIBLE, maker.visibility)
        // Tapping item 4 of the maker's list adds an image sticker as the second sticker and hides
        // the maker again.
        maker.findViewById<RecyclerView>(R.id.recycler_stickers).click(4)
        assertTrue(stickers[1] is DrawableSticker)
        assertEquals(View.GONE, maker.visibility)
    }

    @Test
    fun theOpenStickerMakerComesBackWhenTheEditorIsRecreated() {
        // setup drives the activity to resumed, so recreate later goes through a full destroy and
        // re-create.
        val controller = Robolectric.buildActivity(BizhiDiyActivity::class.java, Intent().putExtra("path", "/sdcard/p.png")).setup()
        controller.get().findViewById<View>(R.id.btnAddSticker).performClick()
        idle()
        val editor = controller.recreate().get()
        editor.findViewById<View>(R.id.btnAddSticker).performClick()
        shadowOf(editor.mainLooper).idleFor(Duration.ofMillis(200))
        // The StickerMakerFragment is found in the recreated activity's fragment manager.
        val restored = editor.supportFragmentManager.fragments.filterIsInstance<StickerMakerFragment>().first()
        // A tap in that list must add a DrawableSticker to the new activity's StickerView, which
        // shows the fragment is wired to it.
        restored.requireView().findViewById<RecyclerView>(R.id.recycler_stickers).click(0)
        assertTrue(editor.findViewById<StickerView>(R.id.stickerView).stickers.single() is DrawableSticker)
    }

    /**
     * This is an empty list when the download folder does not exist, because listFiles then
     * returns null.
     */
    private fun saved() = File(App.getContext().downloadPath).listFiles().orEmpty().toList()

    @Test
    fun savingWritesThePictureAndItsRecord() {
        // Storage permission is granted first, and that is what separates this test from the next
        // one.
        grantStorage()
        val editor = editor()
        editor.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        waitFor { editor.isFinishing }
        // Exactly one non-empty file must be written. Its path must be stored in the filePath
        // column of the bizhiproduct table.
        val file = saved().single()
        assertTrue(file.length() > 0)
        LitePal.database.rawQuery("SELECT filePath FROM bizhiproduct", null).use {
            assertTrue(it.moveToFirst())
            assertEquals(file.path, it.getString(0))
        }
    }

    @Test
    fun savingWithoutStorageShowsTheErrorAndWritesNothing() {
        val editor = editor()
        editor.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        // Without the permission, saving must show a QMUITipDialog, keep the editor open and leave
        // the download folder empty.
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is QMUITipDialog)
        assertFalse(editor.isFinishing)
        assertTrue(saved().isEmpty())
    }
}
