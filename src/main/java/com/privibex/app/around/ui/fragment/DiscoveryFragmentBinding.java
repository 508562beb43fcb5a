/*
 * Connects a DiscoveryFragment's layout views to its fields and wires the search text to
 * clickOnSearch, then undoes all of it in unbind. Each lookup goes through the Finder and fails if
 * the id is missing or, for the swipe layout and list, has the wrong type. unbind nulls the four
 * fields, detaches the search listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class DiscoveryFragmentBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment has no field for this
   * view.
   */
  private View searchView;

  public DiscoveryFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    target.mSwipe = finder.findRequiredViewAsType(source, R.id.srl_discovery, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_discovery, "field 'mRecyclerView'", RecyclerView.class);
    target.mMoreView = finder.findRequiredView(source, R.id.rl_more_button, "field 'mMoreView'");
    view = finder.findRequiredView(source, R.id.tv_search, "method 'clickOnSearch'");
    searchView = view;
    view.setOnClickListener(new DiscoverySearchClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mSwipe = null;
    target.mRecyclerView = null;
    target.mMoreView = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
