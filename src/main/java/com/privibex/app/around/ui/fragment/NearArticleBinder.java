/*
 * Binds a NearArticleFragment to its layout. The constructor resolves each required view by id and
 * fails fast if one is missing or of the wrong type. It fills the fragment's view fields,
 * including the GPS-off guide views, and attaches debounced listeners for the action bar, the
 * title block and the left button. unbind() must run once after binding: it nulls every field it
 * set, detaches the three listeners, and clears target so a repeated call throws.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class NearArticleBinder<T extends NearArticleFragment> implements Unbinder {
   protected T target;

   private View actionBarView;

   /**
    * Title block view that has no fragment field; it is kept only so unbind() can remove its
    * listener.
    */
   private View actionBarTitleView;

   private View actionBarLeftView;

   public NearArticleBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
      // The action bar view is both stored in the fragment and kept locally, since unbind() nulls
      // the fragment field before it detaches the listener.
      view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
      target.mActionBar = view;
      actionBarView = view;
      view.setOnClickListener(new NearArticleActionBarClickListener(this, target));
      target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
      target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
      // findRequiredViewAsType casts to TextView, so a layout that puts another view type at this
      // id fails here at bind time.
      target.mActionBarTitleDescView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title_desc, "field 'mActionBarTitleDescView'", TextView.class);
      target.mActionBarSubTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_subtitle, "field 'mActionBarSubTitleView'", TextView.class);
      target.mActionBarRight = finder.findRequiredView(source, R.id.actionbar_right, "field 'mActionBarRight'");
      target.mGpsOffGuideCoverView = finder.findRequiredView(source, R.id.gps_off_guide_cover, "field 'mGpsOffGuideCoverView'");
      target.mGpsOffGuideView = finder.findRequiredView(source, R.id.gps_off_guide, "field 'mGpsOffGuideView'");
      target.mGpsOffGuideDetailView = finder.findRequiredView(source, R.id.tv_detail_desc, "field 'mGpsOffGuideDetailView'");
      view = finder.findRequiredView(source, R.id.ll_actionbar_title, "method 'clickOnActionBarTitle'");
      actionBarTitleView = view;
      view.setOnClickListener(new NearArticleTitleClickListener(this, target));
      view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
      actionBarLeftView = view;
      view.setOnClickListener(new NearArticleLeftClickListener(this, target));
   }

   @Override
   public void unbind() {
      T target = this.target;
      // target is null only after a previous unbind(), so this check stops a second unbinding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mStatusBarSpaceView = null;
      target.mActionBar = null;
      target.mPager = null;
      target.mActionBarTitleView = null;
      target.mActionBarTitleDescView = null;
      target.mActionBarSubTitleView = null;
      target.mActionBarRight = null;
      target.mGpsOffGuideCoverView = null;
      target.mGpsOffGuideView = null;
      target.mGpsOffGuideDetailView = null;

      actionBarView.setOnClickListener(null);
      actionBarView = null;
      actionBarTitleView.setOnClickListener(null);
      actionBarTitleView = null;
      actionBarLeftView.setOnClickListener(null);
      actionBarLeftView = null;

      this.target = null;
   }
}
