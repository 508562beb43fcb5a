/*
 * ButterKnife binding for TutorialActivity. The constructor uses the Finder to look up the
 * indicator, pager and status-bar spacer in source and stores them on the target. unbind nulls
 * those fields and then drops the target. A second unbind throws IllegalStateException, because
 * target is already null.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivityUnbinder<T extends TutorialActivity> implements Unbinder {
  protected T target;

  public TutorialActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted field names are used in the Finder's error if a required view is missing or of
    // the wrong type.
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mStatusBarSpace = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpace'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mPager = null;
    target.mStatusBarSpace = null;

    this.target = null;
  }
}
