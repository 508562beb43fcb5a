/*
 * Binds a PopularArticleFragment's action bar, pager, title, right button and status-bar spacer,
 * and attaches debounced click listeners to the action bar and its left view. The two clickable
 * views are also held here so unbind can detach their listeners. unbind clears the fragment
 * fields, removes both listeners and then drops the target; calling it twice throws.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class PopularArticleFragmentUnbinder<T extends PopularArticleFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener even after the fragment's mActionBar field has been
   * nulled.
   */
  private View actionBarView;
    private View actionBarLeftView;

    public PopularArticleFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
    target.mActionBar = view;
    actionBarView = view;
    view.setOnClickListener(new ActionBarClickListener(this, target));
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mActionBarRight = finder.findRequiredView(source, R.id.actionbar_right, "field 'mActionBarRight'");
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");

      // This view is bound only for its click method; no fragment field refers to it.
      view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
      actionBarLeftView = view;
      view.setOnClickListener(new LeftActionBarClickListener(this, target));

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.mPager = null;
    target.mActionBarTitleView = null;
    target.mActionBarRight = null;
    target.mStatusBarSpaceView = null;

    // Detaching the listeners stops later taps from reaching the fragment through the reference
    // each listener holds.
    actionBarView.setOnClickListener(null);
    actionBarView = null;

      actionBarLeftView.setOnClickListener(null);
      actionBarLeftView = null;

      this.target = null;
  }
}
