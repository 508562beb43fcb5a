/*
 * Connects a DynamicArticleFragment to its layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and attaches debounced click listeners that forward
 * action bar and left-button taps to the fragment. unbind() reverses this once: it nulls the
 * fragment's view fields and detaches the two listeners, and a second unbind() throws.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class DynamicArticleFragmentBinder<T extends DynamicArticleFragment> implements Unbinder {
   protected T target;

   /**
    * Kept so unbind() can detach the action bar's click listener after the fragment's own
    * mActionBar field has been cleared.
    */
   private View actionBarView;

   /**
    * The left button has no fragment field, so this is the only reference unbind() can use to
    * detach its listener.
    */
   private View actionBarLeftView;

   public DynamicArticleFragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
      view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
      target.mActionBar = view;
      actionBarView = view;
      view.setOnClickListener(new DynamicArticleActionBarClickListener(this, target));
      target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
      target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
      target.mActionBarRight = finder.findRequiredView(source, R.id.actionbar_right, "field 'mActionBarRight'");
      view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
      actionBarLeftView = view;
      view.setOnClickListener(new DynamicArticleActionBarLeftClickListener(this, target));
   }

   @Override
   public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mStatusBarSpaceView = null;
      target.mActionBar = null;
      target.mPager = null;
      target.mActionBarTitleView = null;
      target.mActionBarRight = null;

      actionBarView.setOnClickListener(null);
      actionBarView = null;
      actionBarLeftView.setOnClickListener(null);
      actionBarLeftView = null;

      this.target = null;
   }
}
