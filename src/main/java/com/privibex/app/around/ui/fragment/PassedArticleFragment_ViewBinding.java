/*
 * Binds PassedArticleFragment's action bar, tabs, pager, title, right slot and status-bar spacer
 * by id, throwing at construction if any is missing or has the wrong class. It attaches debounced
 * listeners to the action bar and to its left button. unbind() nulls the fragment fields, detaches
 * both listeners and clears target, so calling it twice throws IllegalStateException.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class PassedArticleFragment_ViewBinding<T extends PassedArticleFragment> implements Unbinder {
  protected T target;

  private View actionBarView;

  private View actionBarLeftView;

  public PassedArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
    target.mActionBar = view;
    actionBarView = view;
    view.setOnClickListener(new PassedArticleActionBarClickListener(this, target));
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mActionBarRight = finder.findRequiredView(source, R.id.actionbar_right, "field 'mActionBarRight'");
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    // The left button is bound only for its click and has no fragment field. actionBarLeftView is
    // therefore the only reference unbind() can use to remove its listener.
    view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
    actionBarLeftView = view;
    view.setOnClickListener(new PassedArticleLeftClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.mTabs = null;
    target.mPager = null;
    target.mActionBarTitleView = null;
    target.mActionBarRight = null;
    target.mStatusBarSpaceView = null;

    // Listeners are removed through the binding's own fields, because target.mActionBar has just
    // been nulled.
    actionBarView.setOnClickListener(null);
    actionBarView = null;

    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;

    this.target = null;
  }
}
