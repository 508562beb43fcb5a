/*
 * Binds views from a source to the fields of a SearchedHashtagArticleFragment and clears them
 * again. The constructor looks up each required view through the Finder and writes it into the
 * target's fields. It also attaches click listeners to the share, action-bar and left action-bar
 * views, and keeps its own references to those three so unbind can detach the listeners. unbind
 * works once: it nulls the target's fields, removes the three listeners and drops the target, so a
 * second call throws.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class SearchedHashtagArticleFragmentUnbinder<T extends SearchedHashtagArticleFragment> implements Unbinder {
  protected T target;

  private View shareView;

  private View actionBarView;

  private View actionBarLeftView;

  /**
   * The required lookups fail for any missing id, so every field is set once this constructor
   * returns; each description string only names the field or method for that failure message.
   */
  public SearchedHashtagArticleFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mActionBarView = finder.findRequiredView(source, R.id.ll_actionbar, "field 'mActionBarView'");
    // The share view fills a target field and also gets a listener, so a reference is kept here
    // for unbind.
    view = finder.findRequiredView(source, R.id.actionbar_share, "field 'mShareView' and method 'clickOnActionBarShare'");
    target.mShareView = view;
    shareView = view;
    view.setOnClickListener(new SearchedHashtagShareClickListener(this, target));
    target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mActionBarHashtagLikeView = finder.findRequiredViewAsType(source, R.id.actionbar_hashtag_like, "field 'mActionBarHashtagLikeView'", TextView.class);
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    target.mCoverRootView = finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverRootView'");
    target.mCoverImageView = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImageView'", ImageView.class);
    target.mCoverMainColorView = finder.findRequiredViewAsType(source, R.id.iv_cover_main_color, "field 'mCoverMainColorView'", ImageView.class);
    target.mCoverChannelTitleView = finder.findRequiredViewAsType(source, R.id.tv_cover_title, "field 'mCoverChannelTitleView'", TextView.class);
    target.mCoverChannelDescriptionView = finder.findRequiredViewAsType(source, R.id.tv_cover_subtitle, "field 'mCoverChannelDescriptionView'", TextView.class);
    // The action bar and its left button are bound only for their clicks; these references exist
    // so unbind can remove the listeners.
    view = finder.findRequiredView(source, R.id.actionbar, "method 'clickOnActionBar'");
    actionBarView = view;
    view.setOnClickListener(new SearchedHashtagActionBarListener(this, target));
    view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
    actionBarLeftView = view;
    view.setOnClickListener(new SearchedHashtagActionBarLeftListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a repeated call
    // fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.mPager = null;
    target.mActionBarView = null;
    target.mShareView = null;
    target.mActionBarTitleView = null;
    target.mActionBarHashtagLikeView = null;
    target.mStatusBarSpaceView = null;
    target.mCoverRootView = null;
    target.mCoverImageView = null;
    target.mCoverMainColorView = null;
    target.mCoverChannelTitleView = null;
    target.mCoverChannelDescriptionView = null;

    // Listeners are removed from the kept views so the views no longer hold listeners that point
    // at the target.
    shareView.setOnClickListener(null);
    shareView = null;
    actionBarView.setOnClickListener(null);
    actionBarView = null;
    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;

    this.target = null;
  }
}
