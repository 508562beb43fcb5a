/*
 * Binds the root, progress and end-of-list views of an article list footer holder and releases
 * them in unbind, after which another call throws. The bookmark footer unbinder binds the same
 * three ids.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class FooterHolderUnbinder implements Unbinder {
  private BasicArticleListFragment.FooterHolder target;

  public FooterHolderUnbinder(BasicArticleListFragment.FooterHolder target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredView(source, R.id.rl_empty, "field 'rootView'");
    target.progressView = finder.findRequiredView(source, R.id.pb_progress, "field 'progressView'");
    target.endView = finder.findRequiredView(source, R.id.tv_article_list_end, "field 'endView'");
  }

  @Override
  public void unbind() {
    BasicArticleListFragment.FooterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.progressView = null;
    target.endView = null;

    this.target = null;
  }
}
