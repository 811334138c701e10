package com.evmeza.xiua.activty;

import android.view.View;

import butterknife.BindView;

import com.evmeza.xiua.base.BaseActivity;
import com.beatgirl.papermore.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

/**
 * Full-screen video page; expects "title" and "url" string extras in the starting intent.
 */
public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    private void setupPlayer() {
        // Missing extras come back as null and are passed on unchanged to the top bar and player.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The player type and full screen are set before start(), so the player is configured
        // before playback begins.
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.enterFullScreen();
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void handleBackPressed() {

        // In full screen, back leaves full screen instead of closing, so the first back press is
        // handled by the player.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }

    }

    @Override
    protected void initViews() {
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy() so the shared player manager is dealt with while the
        // activity is still alive.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }
}
