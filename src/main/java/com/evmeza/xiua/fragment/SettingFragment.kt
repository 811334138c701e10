/*
 * Me page with three entries. DIY first opens the picture picker for a result. Only a RESULT_OK
 * answer to that request opens BizhiDiyActivity, with the returned "picturePath" passed on as
 * "path". The avatar entry opens TouxiangActivity titled 卡通头像. The settings entry opens
 * SettingActivity.
 */
package com.evmeza.xiua.fragment

import android.app.Activity
import android.content.Intent
import com.evmeza.xiua.activty.BizhiDiyActivity
import com.evmeza.xiua.activty.PicturePickerActivity
import com.evmeza.xiua.activty.SettingActivity
import com.evmeza.xiua.activty.TouxiangActivity
import com.evmeza.xiua.base.BaseFragment
import com.beatgirl.papermore.R
import kotlinx.android.synthetic.main.fragment_setting.*
import org.jetbrains.anko.support.v4.startActivity

/**
 * The 我的 page: the DIY editor (after a picture is picked), the cartoon avatars and the settings.
 */
class SettingFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_setting
    }

    override fun initView() {
        topBar.setTitle("我的")
        tvDiy.setOnClickListener {
            // Starting for result from the fragment itself routes the picker's answer back to this
            // fragment's onActivityResult.
            startActivityForResult(Intent(requireContext(), PicturePickerActivity::class.java), PICK_PICTURE)
        }
        tvTouxiang.setOnClickListener {
            // TouxiangActivity gets only a "title" extra here, and no "tag".
            startActivity<TouxiangActivity>("title" to "卡通头像")
        }
        tvSetting.setOnClickListener {
            startActivity<SettingActivity>()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a cancelled or backed-out pick returns another result code and
        // opens nothing.
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_OK) {
            // data is null-safe. A result with no intent gives the editor a null "path" extra
            // instead of crashing here.
            startActivity<BizhiDiyActivity>("path" to data?.getStringExtra("picturePath"))
        }
    }

    companion object {
        private const val PICK_PICTURE = 1
    }
}
