/*
 * Looks up the cache-clear view for a search list's footer holder when built, and clears that
 * reference in unbind. findRequiredView fails at bind time if the id is absent.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class BasicSearchFooterHolderUnbinder implements Unbinder {
  private BasicSearchListFragment.FooterHolder target;

  public BasicSearchFooterHolderUnbinder(BasicSearchListFragment.FooterHolder target, Finder finder, Object source) {
    this.target = target;

    target.tvCacheClear = finder.findRequiredView(source, R.id.tv_cache_clear, "field 'tvCacheClear'");
  }

  @Override
  public void unbind() {
    BasicSearchListFragment.FooterHolder target = this.target;
    // A repeat call throws, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCacheClear = null;

    this.target = null;
  }
}
