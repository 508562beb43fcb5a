/*
 * Binds the swipe-refresh layout and placeholder text view of a BasicArticleListFragment on
 * construction, and nulls them again in unbind. The target is typed generically so subclasses can
 * bind extra views after calling super.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class BasicArticleListFragmentUnbinder<T extends BasicArticleListFragment> implements Unbinder {
  protected T target;

  public BasicArticleListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.mFakeContentView = finder.findRequiredViewAsType(source, R.id.tv_fake_content, "field 'mFakeContentView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeView = null;
    target.mFakeContentView = null;

    this.target = null;
  }
}
