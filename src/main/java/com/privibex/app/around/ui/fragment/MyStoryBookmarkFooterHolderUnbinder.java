/*
 * Binds the root, progress and end-of-list views of the bookmark fragment's footer holder and
 * nulls them in unbind. It uses the same ids as the article list footer unbinder, so the footer
 * layout must contain all three.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class MyStoryBookmarkFooterHolderUnbinder implements Unbinder {
  private MyStoryBookmarkFragment.FooterHolder target;

  public MyStoryBookmarkFooterHolderUnbinder(MyStoryBookmarkFragment.FooterHolder target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredView(source, R.id.rl_empty, "field 'rootView'");
    target.progressView = finder.findRequiredView(source, R.id.pb_progress, "field 'progressView'");
    target.endView = finder.findRequiredView(source, R.id.tv_article_list_end, "field 'endView'");
  }

  @Override
  public void unbind() {
    MyStoryBookmarkFragment.FooterHolder target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.progressView = null;
    target.endView = null;

    this.target = null;
  }
}
