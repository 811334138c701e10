package com.evmeza.xiua.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beatgirl.papermore.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * Binds the top bar and video player fields; no click handlers are registered.
 */
public class SimplePlayer_ViewBinding implements Unbinder {
  public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
    // Both lookups throw if the layout lacks the id, so initViews() can use the fields without null
    // checks.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
  }
}
