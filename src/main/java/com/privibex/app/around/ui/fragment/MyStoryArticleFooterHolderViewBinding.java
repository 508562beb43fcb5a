/*
 * Binds three footer views of MyStoryArticleFragment.FooterHolder, nulls them on unbind, and
 * throws if unbind is called twice.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class MyStoryArticleFooterHolderViewBinding implements Unbinder {
  private MyStoryArticleFragment.FooterHolder holder;

  public MyStoryArticleFooterHolderViewBinding(MyStoryArticleFragment.FooterHolder holder,
      Finder finder, Object source) {
    this.holder = holder;

    holder.rootView = finder.findRequiredView(source, R.id.rl_empty, "field 'rootView'");
    holder.progressView = finder.findRequiredView(source, R.id.pb_progress, "field 'progressView'");
    holder.endView = finder.findRequiredView(source, R.id.tv_article_list_end, "field 'endView'");
  }

  @Override
  public void unbind() {
    MyStoryArticleFragment.FooterHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // holder is cleared before its fields, unlike the other bindings. The local copy keeps it
    // reachable for the lines below, and a repeat call still throws.
    this.holder = null;

    holder.rootView = null;
    holder.progressView = null;
    holder.endView = null;
  }
}
