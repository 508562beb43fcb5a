/*
 * Binds a SearchedArticleFragment to its layout. The constructor looks up each required view by id
 * and assigns the tabs, pager and action bar to the fragment, along with the action bar's title,
 * emoticon, place icon, hashtag like and channel info views. It also hooks debounced listeners for
 * the action bar, the share button and the left button. unbind() undoes this exactly once: it
 * nulls the fragment's fields, detaches the three listeners and clears target, after which a
 * further call throws.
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

public class SearchedArticleBinder<T extends SearchedArticleFragment> implements Unbinder {
   protected T target;

   private View actionBarView;

   /**
    * Share view reference kept apart from the fragment's mShareView, so its listener can still be
    * detached after that field is nulled.
    */
   private View shareView;

   private View actionBarLeftView;

   public SearchedArticleBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
      target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
      view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
      target.mActionBar = view;
      actionBarView = view;
      view.setOnClickListener(new SearchedArticleActionBarClickListener(this, target));
      // This view is required: if the layout lacks actionbar_share, binding throws here rather
      // than leaving mShareView null.
      view = finder.findRequiredView(source, R.id.actionbar_share, "field 'mShareView' and method 'clickOnActionBarShare'");
      target.mShareView = view;
      shareView = view;
      view.setOnClickListener(new SearchedArticleShareClickListener(this, target));
      target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
      target.mActionBarEmotionEmoticonView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_emotion_emoticon, "field 'mActionBarEmotionEmoticonView'", EmotionEmoticonTextView.class);
      target.mActionBarPlaceIconView = finder.findRequiredView(source, R.id.tv_actionbar_place_icon, "field 'mActionBarPlaceIconView'");
      target.mActionBarHashtagLikeView = finder.findRequiredViewAsType(source, R.id.actionbar_hashtag_like, "field 'mActionBarHashtagLikeView'", TextView.class);
      target.mActionBarChannelInfoView = finder.findRequiredView(source, R.id.ll_actionbar_channel_info, "field 'mActionBarChannelInfoView'");
      // The left button is bound for its click only; the fragment gets no field for it.
      view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
      actionBarLeftView = view;
      view.setOnClickListener(new SearchedArticleLeftClickListener(this, target));
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabs = null;
      target.mPager = null;
      target.mActionBar = null;
      target.mShareView = null;
      target.mActionBarTitleView = null;
      target.mActionBarEmotionEmoticonView = null;
      target.mActionBarPlaceIconView = null;
      target.mActionBarHashtagLikeView = null;
      target.mActionBarChannelInfoView = null;

      // Listeners are removed after the fragment fields are cleared, using the binder's own
      // references.
      actionBarView.setOnClickListener(null);
      actionBarView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      actionBarLeftView.setOnClickListener(null);
      actionBarLeftView = null;

      this.target = null;
   }
}
