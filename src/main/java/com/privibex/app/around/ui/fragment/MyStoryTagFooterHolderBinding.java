/*
 * Binds the footer holder's root, progress and end views by ID when constructed. findRequiredView
 * fails if any of the three IDs is missing from the source. unbind nulls those views and drops the
 * holder reference.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class MyStoryTagFooterHolderBinding implements Unbinder {
  private MyStoryTagFragment.FooterHolder footerHolder;

  public MyStoryTagFooterHolderBinding(MyStoryTagFragment.FooterHolder footerHolder, Finder finder,
      Object source) {
    this.footerHolder = footerHolder;

    footerHolder.rootView = finder.findRequiredView(source, R.id.rl_empty, "field 'rootView'");
    footerHolder.progressView = finder.findRequiredView(source, R.id.pb_progress, "field 'progressView'");
    footerHolder.endView = finder.findRequiredView(source, R.id.tv_article_list_end, "field 'endView'");
  }

  @Override
  public void unbind() {
    MyStoryTagFragment.FooterHolder footerHolder = this.footerHolder;
    // The holder reference doubles as a bound flag, so a second unbind throws
    // IllegalStateException instead of silently succeeding.
    if (footerHolder == null) throw new IllegalStateException("Bindings already cleared.");

    footerHolder.rootView = null;
    footerHolder.progressView = null;
    footerHolder.endView = null;

    this.footerHolder = null;
  }
}
