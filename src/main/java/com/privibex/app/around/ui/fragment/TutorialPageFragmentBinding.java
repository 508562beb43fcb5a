/*
 * Butter Knife binding for a tutorial page. The constructor looks up the icon and four text views
 * in the source and stores them on the target, and each lookup throws if its view is missing or
 * has the wrong type. unbind() clears those fields and the held target.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class TutorialPageFragmentBinding<T extends TutorialPageFragment> implements Unbinder {
  protected T target;

  public TutorialPageFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", ImageView.class);
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mBigTitleView = finder.findRequiredViewAsType(source, R.id.tv_title_big, "field 'mBigTitleView'", TextView.class);
    target.mSubtitleView = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitleView'", TextView.class);
    target.mDescView = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mTitleView = null;
    target.mBigTitleView = null;
    target.mSubtitleView = null;
    target.mDescView = null;

    // Clearing the reference releases the fragment and marks this binding as already unbound.
    this.target = null;
  }
}
