/*
 * Binds the four views of MyStoryFragment's empty-list footer holder to its fields and clears them
 * in unbind. Each lookup goes through the Finder and fails if the id is missing or, for the three
 * text views, is not a TextView. No listeners are attached, so unbind only nulls the fields and
 * target. Calling unbind twice throws IllegalStateException.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class FooterEmptyHolderBinding implements Unbinder {
  private MyStoryFragment.FooterEmptyHolder target;

  public FooterEmptyHolderBinding(MyStoryFragment.FooterEmptyHolder target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredView(source, R.id.ll_me_list_empty, "field 'rootView'");
    target.emptyIconView = finder.findRequiredViewAsType(source, R.id.tv_empty_icon, "field 'emptyIconView'", TextView.class);
    target.emptyTitleView = finder.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'emptyTitleView'", TextView.class);
    target.emptyDescView = finder.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'emptyDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStoryFragment.FooterEmptyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.emptyIconView = null;
    target.emptyTitleView = null;
    target.emptyDescView = null;

    this.target = null;
  }
}
