/*
 * Binds the write-prompt header holder of an article list: a RelativeLayout root, a hint TextView
 * and a plain view for the post-writing area. unbind nulls all three and then the target. Typed
 * lookups fail at bind time if the layout uses a different view class for those ids.
 */
package com.privibex.app.around.ui.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class HeaderWriteHolderUnbinder implements Unbinder {
  private BasicArticleListFragment.HeaderWriteHolder target;

  public HeaderWriteHolderUnbinder(BasicArticleListFragment.HeaderWriteHolder target, Finder finder, Object source) {
    this.target = target;

    target.rlRootView = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRootView'", RelativeLayout.class);
    target.tvHintView = finder.findRequiredViewAsType(source, R.id.tv_fake_write_hint, "field 'tvHintView'", TextView.class);
    target.rlWritePost = finder.findRequiredView(source, R.id.rl_fake_write_post, "field 'rlWritePost'");
  }

  @Override
  public void unbind() {
    BasicArticleListFragment.HeaderWriteHolder target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRootView = null;
    target.tvHintView = null;
    target.rlWritePost = null;

    this.target = null;
  }
}
