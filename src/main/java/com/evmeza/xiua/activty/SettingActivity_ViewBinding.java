/*
 * Binds SettingActivity's views. It looks up the top bar into its field, then gives each of the
 * three setting rows a debouncing click listener that forwards the tapped view to onViewClick. The
 * single local view is reused for each row.
 */
package com.evmeza.xiua.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beatgirl.papermore.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // findRequiredViewAsType throws if the id is missing or the view has another type, so topBar
    // is non-null once the constructor returns.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the first is handled,
    // so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAbout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFeedback, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nothing is reset here, so the topBar field and the row listeners stay as bound.
   */
  @Override
  public void unbind() {
  }
}
