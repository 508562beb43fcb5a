/*
 * Fills the four view fields of an article list's empty-state footer holder: its root view plus
 * the icon, title and description text views. unbind nulls all four and then the target. Each
 * lookup is required and typed, so a missing id or a view of the wrong class fails at bind time
 * rather than later.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class FooterEmptyHolderUnbinder implements Unbinder {
  private BasicArticleListFragment.FooterEmptyHolder target;

  public FooterEmptyHolderUnbinder(BasicArticleListFragment.FooterEmptyHolder target, Finder finder, Object source) {
    this.target = target;

    target.rootView = finder.findRequiredView(source, R.id.ll_searched_article_list_empty, "field 'rootView'");
    target.emptyIconView = finder.findRequiredViewAsType(source, R.id.tv_empty_icon, "field 'emptyIconView'", TextView.class);
    target.emptyTitleView = finder.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'emptyTitleView'", TextView.class);
    target.emptyDescView = finder.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'emptyDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    BasicArticleListFragment.FooterEmptyHolder target = this.target;
    // Guards against unbinding twice; target becomes null only after every field has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.emptyIconView = null;
    target.emptyTitleView = null;
    target.emptyDescView = null;

    this.target = null;
  }
}
