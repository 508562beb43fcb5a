/*
 * Binds ManagementFollowHashtagFragment's status bar spacer, item list, title and back view. It
 * wires the back view's click to clickOnActionBarLeft through a debounced listener. The back view
 * is also kept privately, so unbind can detach the listener after nulling the fragment's fields.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class ManagementFollowHashtagFragmentViewBinding<T extends ManagementFollowHashtagFragment> implements Unbinder {
  protected T target;

  /**
   * Private copy of the back view, so unbind can still reach it to remove the listener after the
   * fragment's field is nulled.
   */
  private View backView;

  public ManagementFollowHashtagFragmentViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.v_status_bar_space, "field 'mStatusBarSpaceView'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mActionbarTitleView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mActionbarTitleView'", TextView.class);
    // The text names both the field and the click method, so a missing left id is reported against
    // both.
    View view = finder.findRequiredView(source, R.id.left, "field 'mActionbarBackView' and method 'clickOnActionBarLeft'");
    target.mActionbarBackView = view;
    backView = view;
    view.setOnClickListener(new ManagementFollowHashtagBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mRecyclerView = null;
    target.mActionbarTitleView = null;
    target.mActionbarBackView = null;

    // Removing the listener drops the view's reference to the listener, which holds this binding
    // and the fragment.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
