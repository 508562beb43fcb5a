/*
 * Binds the action bar, pager and tabs of a SearchedSomeoneArticleFragment and routes six
 * clickable views to their handlers. Each clickable view is found once and stored in the fragment
 * where it has a field and in a private field here. It then gets a listener built with this
 * binding and the fragment. unbind nulls the nine fragment fields, detaches all six listeners and
 * clears target, so it can succeed only once.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class SearchedSomeoneArticleFragmentBinding<T extends SearchedSomeoneArticleFragment> implements Unbinder {
  protected T target;

  /**
   * The six private view fields exist so unbind can reach every view that got a click listener,
   * including actionbar_left, which has no fragment field.
   */
  private View actionBarView;

  private View shareView;

  private View titleView;

  private View channelEditView;

  private View hashtagLikeView;

  private View leftView;

  public SearchedSomeoneArticleFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names every field and method that uses this view, so the error raised for a
    // missing view lists them all.
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
    target.mActionBar = view;
    actionBarView = view;
    // The whole action bar is clickable as well. A tap on a child that has its own listener is
    // handled by that child, not by the bar.
    view.setOnClickListener(new SearchedSomeoneActionBarClickListener(this, target));
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    view = finder.findRequiredView(source, R.id.actionbar_share, "field 'mShareView' and method 'clickOnActionBarShare'");
    target.mShareView = view;
    shareView = view;
    view.setOnClickListener(new SearchedSomeoneShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView' and method 'clickOnActionBarTitle'");
    // castView requires the title to be a TextView, and the same check is made for the
    // hashtag-like view, so both must stay TextViews in the layout.
    target.mActionBarTitleView = finder.castView(view, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    titleView = view;
    view.setOnClickListener(new SearchedSomeoneTitleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.ll_actionbar_channel_edit, "field 'mActionBarTitleEdit' and method 'clickOnActionBarChannelEdit'");
    target.mActionBarTitleEdit = view;
    channelEditView = view;
    view.setOnClickListener(new SearchedSomeoneChannelEditClickListener(this, target));
    // The emoticon and place-icon views are only displayed and get no listener, so unbind just
    // nulls them.
    target.mActionBarEmotionEmoticonView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_emotion_emoticon, "field 'mActionBarEmotionEmoticonView'", EmotionEmoticonTextView.class);
    target.mActionBarPlaceIconView = finder.findRequiredView(source, R.id.tv_actionbar_place_icon, "field 'mActionBarPlaceIconView'");
    view = finder.findRequiredView(source, R.id.actionbar_hashtag_like, "field 'mActionBarHashtagLikeView' and method 'clickOnActionBarHashtagLike'");
    target.mActionBarHashtagLikeView = finder.castView(view, R.id.actionbar_hashtag_like, "field 'mActionBarHashtagLikeView'", TextView.class);
    hashtagLikeView = view;
    view.setOnClickListener(new SearchedSomeoneHashtagLikeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
    leftView = view;
    view.setOnClickListener(new SearchedSomeoneLeftClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionBar = null;
    target.mPager = null;
    target.mTabs = null;
    target.mShareView = null;
    target.mActionBarTitleView = null;
    target.mActionBarTitleEdit = null;
    target.mActionBarEmotionEmoticonView = null;
    target.mActionBarPlaceIconView = null;
    target.mActionBarHashtagLikeView = null;

    // Listeners are detached before the references are dropped, so the views stop holding listener
    // objects that point back to the fragment.
    actionBarView.setOnClickListener(null);
    actionBarView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    channelEditView.setOnClickListener(null);
    channelEditView = null;
    hashtagLikeView.setOnClickListener(null);
    hashtagLikeView = null;
    leftView.setOnClickListener(null);
    leftView = null;

    this.target = null;
  }
}
