/*
 * Binds SearchedMyArticleFragment's swipe-refresh container, article list, share button and
 * action-bar title by id, throwing at construction if any is missing or has the wrong class. It
 * attaches debounced listeners that call clickOnActionBarShare and clickOnActionBarBack. unbind()
 * nulls those fields, removes both listeners and clears target, so a second call throws.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class SearchedMyArticleFragment_ViewBinding<T extends SearchedMyArticleFragment> implements Unbinder {
  protected T target;

  private View actionBarShareView;

  private View actionBarLeftView;

  public SearchedMyArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.actionbar_share, "field 'mActionBarShareView' and method 'clickOnActionBarShare'");
    target.mActionBarShareView = view;
    actionBarShareView = view;
    view.setOnClickListener(new SearchedArticleShareClickListener2(this, target));
    target.mActionBarTitleView = finder.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'mActionBarTitleView'", TextView.class);
    // The left button is bound only for its click and has no fragment field. actionBarLeftView is
    // the only reference unbind() has for detaching its listener.
    view = finder.findRequiredView(source, R.id.actionbar_left, "method 'clickOnActionBarBack'");
    actionBarLeftView = view;
    view.setOnClickListener(new SearchedArticleBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeView = null;
    target.mRecyclerView = null;
    target.mActionBarShareView = null;
    target.mActionBarTitleView = null;

    // Detached through the binding's own field, since target.mActionBarShareView was nulled just
    // above.
    actionBarShareView.setOnClickListener(null);
    actionBarShareView = null;

    actionBarLeftView.setOnClickListener(null);
    actionBarLeftView = null;

    this.target = null;
  }
}
