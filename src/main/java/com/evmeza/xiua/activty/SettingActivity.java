/*
 * Settings screen whose top bar gets a title and a back button that finishes the activity. Taps on
 * the privacy, about and feedback rows open the matching screen. The generated binding class
 * supplies the top bar and attaches the row click listeners.
 */
package com.evmeza.xiua.activty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmeza.xiua.base.BaseActivity;
import com.beatgirl.papermore.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initViews() {
        topBar.setTitle("设置");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }

    @OnClick()
    void onViewClick(View v) {
        // Dispatches on the clicked view's id. The binding attaches this handler to these three
        // rows only, so any other id falls through and does nothing.
        if (v.getId() == R.id.layoutPrivacy) {
            PrivacyActivity.start(this, 0);
        } else if (v.getId() == R.id.layoutAbout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.layoutFeedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_ui;
    }

}
