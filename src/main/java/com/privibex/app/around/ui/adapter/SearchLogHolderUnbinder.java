/*
 * Sets the title text view of a SearchLogAdapter.SearchLogHolder from a source on construction and
 * nulls it on unbind, which can run only once.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class SearchLogHolderUnbinder implements Unbinder {
  private SearchLogAdapter.SearchLogHolder holder;

  public SearchLogHolderUnbinder(SearchLogAdapter.SearchLogHolder holder, Finder finder, Object source) {
    this.holder = holder;

    holder.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchLogAdapter.SearchLogHolder holder = this.holder;
    // Repeat calls throw here because the first call drops the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    holder.tvTitle = null;

    this.holder = null;
  }
}
