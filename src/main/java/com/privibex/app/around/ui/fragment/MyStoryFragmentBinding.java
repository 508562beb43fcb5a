/*
 * Binds views from the my-story layout into MyStoryFragment's fields and wires their clicks, in
 * the style of a Butter Knife binder. The constructor looks up each required view by id through
 * the Finder and casts it where a typed field is needed. It attaches listeners that route clicks
 * to the target, and reads the tab color and padding from resources. Every view that gets a
 * listener is also kept in a private field so unbind can detach it. unbind is meant to run once:
 * it nulls the target's view fields, removes each listener and drops the target.
 */
package com.privibex.app.around.ui.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class MyStoryFragmentBinding<T extends MyStoryFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null here means the bindings are
   * already cleared.
   */
  protected T target;

  /**
   * These click views are held only so unbind can remove their listeners; the emotion and space
   * views have no field on the target.
   */
  private View coverImageClick;
  private View coverTitleClick;
  private View coverEpClick;
  private View coverChartClick;
  private View coverEmotionClick;
  private View coverSpaceClick;

  public MyStoryFragmentBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.v_around_status_bar_space, "field 'mStatusBarSpaceView'");
    target.mCoverStatusBarSpaceView = finder.findRequiredView(source, R.id.v_cover_around_status_bar_space, "field 'mCoverStatusBarSpaceView'");
    target.mCoverRootView = finder.findRequiredView(source, R.id.layout_cover, "field 'mCoverRootView'");
    // One lookup serves both the field and the click handler, so the description names both and is
    // the text a missing-view error quotes.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mCoverImageView' and method 'clickOnCoverImage'");
    target.mCoverImageView = finder.castView(view, R.id.iv_cover, "field 'mCoverImageView'", ImageView.class);
    coverImageClick = view;
    view.setOnClickListener(new MyStoryCoverImageClickListener(this, target));
    target.mCoverMainColorView = finder.findRequiredViewAsType(source, R.id.iv_cover_main_color, "field 'mCoverMainColorView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_my, "field 'mCoverTitleView' and method 'clickOnCoverTitle'");
    target.mCoverTitleView = finder.castView(view, R.id.tv_my, "field 'mCoverTitleView'", TextView.class);
    coverTitleClick = view;
    view.setOnClickListener(new MyStoryCoverTitleClickListener(this, target));
    target.mCoverDescView = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mCoverDescView'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_ep, "field 'mCoverEpView' and method 'clickOnEp'");
    target.mCoverEpView = view;
    coverEpClick = view;
    view.setOnClickListener(new MyStoryEpClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_chart, "field 'mCoverChartView' and method 'clickOnChart'");
    target.mCoverChartView = view;
    coverChartClick = view;
    view.setOnClickListener(new MyStoryChartClickListener(this, target));
    // The lambda reads target.presenter at click time, so the presenter need only be set before
    // the first click, not before binding.
    view = finder.findRequiredView(source, R.id.rl_emotion, "method 'onClickEmotion'");
    coverEmotionClick = view;
    view.setOnClickListener(v -> target.presenter.onClickEmotion());
    target.mCoverEpTextView = finder.findRequiredViewAsType(source, R.id.tv_ep, "field 'mCoverEpTextView'", TextView.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mActionBarView = finder.findRequiredView(source, R.id.ll_actionbar, "field 'mActionBarView'");
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    view = finder.findRequiredView(source, R.id.v_cover_space, "method 'clickOnCoverSpace'");
    coverSpaceClick = view;
    view.setOnClickListener(new CoverSpaceClickListener(this, target));
    // Color and padding are resolved once at bind time, so later resource or theme changes do not
    // reach these fields.
    target.mTabIndicatorColor = Utils.getColor(res, theme, R.color.share_color);
    target.mTabSidePadding = res.getDimensionPixelSize(R.dimen.search_side_spacing);
  }

  @Override
  public void unbind() {
    // A second unbind fails here instead of hitting null click views further down.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target.mStatusBarSpaceView = null;
    this.target.mCoverStatusBarSpaceView = null;
    this.target.mCoverRootView = null;
    this.target.mCoverImageView = null;
    this.target.mCoverMainColorView = null;
    this.target.mCoverTitleView = null;
    this.target.mCoverDescView = null;
    this.target.mCoverEpView = null;
    this.target.mCoverChartView = null;
    this.target.mCoverEpTextView = null;
    this.target.mPager = null;
    this.target.mActionBarView = null;
    this.target.mTabs = null;

    // The listeners were built with the target (the emotion lambda captures it), so clearing them
    // stops the views from keeping the fragment reachable.
    coverImageClick.setOnClickListener(null);
    coverImageClick = null;
    coverTitleClick.setOnClickListener(null);
    coverTitleClick = null;
    coverEpClick.setOnClickListener(null);
    coverEpClick = null;
    coverChartClick.setOnClickListener(null);
    coverChartClick = null;
    coverEmotionClick.setOnClickListener(null);
    coverEmotionClick = null;
    coverSpaceClick.setOnClickListener(null);
    coverSpaceClick = null;

    // Cleared last so the null check at the top catches any repeated call.
    this.target = null;
  }
}
