/*
 * Connects an AlarmFragment's layout views to the fragment's fields and wires the action-bar
 * remove button to clickOnActionBarRemove, then undoes all of it in unbind. The constructor looks
 * each view up by id in source through the Finder, which fails when a required view is missing.
 * unbind clears the same four fields, detaches the click listener and nulls target, so calling it
 * a second time throws IllegalStateException.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class AlarmFragmentBinding<T extends AlarmFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener, because the fragment keeps no field for the
   * remove button.
   */
  private View removeView;

  public AlarmFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_alarm, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = finder.findRequiredView(source, R.id.ll_notification_empty, "field 'mEmptyView'");
    target.mSwipeView = finder.findRequiredViewAsType(source, R.id.srl_alarm, "field 'mSwipeView'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.tv_alarm_actionbar_remove, "method 'clickOnActionBarRemove'");
    removeView = view;
    view.setOnClickListener(new AlarmRemoveClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mSwipeView = null;

    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
