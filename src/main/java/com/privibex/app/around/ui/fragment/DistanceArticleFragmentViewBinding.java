/*
 * Butter Knife view binding for DistanceArticleFragment: the constructor looks up views by id
 * through the Finder, stores them in the fragment's fields and attaches the two debounced click
 * listeners, and unbind reverses this. unbind may run once per binding; afterwards the fragment no
 * longer holds the views.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;

public class DistanceArticleFragmentViewBinding<T extends DistanceArticleFragment> implements Unbinder {
  protected T target;

  /**
   * These two views are kept so unbind can detach their click listeners; the left action bar view
   * has no fragment field.
   */
  private View actionBarView;

  private View actionBarLeftView;

  public DistanceArticleFragmentViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the description string, when the id is missing, so a layout
    // lacking any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    target.mStatusBarSpaceView = view;
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar' and method 'clickOnActionBar'");
    target.mActionBar = view;
    actionBarView = view;
    view.setOnClickListener(new DistanceArticleActionBarClickListener(this, target));
    // The AsType variant also casts the found view to the given class.
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    target.mActionBarPlaceIconView = finder.findRequiredView(source, R.id.tv_actionbar_place_icon, "field 'mActionBarPlaceIconView'");
    target.mGpsOffGuideCoverView = finder.findRequiredView(source, R.id.gps_off_guide_cover, "field 'mGpsOffGuideCoverView'");
    target.mGpsOffGuideView = finder.findRequiredView(source, R.id.gps_off_guide, "field 'mGpsOffGuideView'");
    target.mGpsOffGuideDetailView = finder.findRequiredView(source, R.id.tv_detail_desc, "field 'mGpsOffGuideDetailView'");
    view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarLeft'");
    actionBarLeftView = view;
    view.setOnClickListener(new DistanceArticleActionBarLeftClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, because target is cleared last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mActionBar = null;
    target.mPager = null;
    target.mActionBarTitleView = null;
    target.mActionBarPlaceIconView = null;
    target.mGpsOffGuideCoverView = null;
    target.mGpsOffGuideView = null;
    target.mGpsOffGuideDetailView = null;

    // The listeners hold the fragment, so they are removed as well as the fields.
    actionBarView.setOnClickListener(null);
    actionBarView = null;
    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;

    this.target = null;
  }
}
