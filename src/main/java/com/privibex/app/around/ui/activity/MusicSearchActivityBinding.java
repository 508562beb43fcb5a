/*
 * Binds the music search screen's views to a MusicSearchActivity and wires its handlers. A text
 * watcher on the input calls textChangedOnSearchInput, and the clear and close views forward
 * clicks to clickOnClear and clickOnClose. The input, clear and close views and the watcher are
 * kept privately so unbind can detach them before dropping the target.
 */
package com.privibex.app.around.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.lib.widget.EditTextPlus;

public class MusicSearchActivityBinding<T extends MusicSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the watcher from this same view.
   */
  private View inputView;

  private TextWatcher inputWatcher;

  private View clearView;

  private View closeView;

  public MusicSearchActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, because the same instance also receives the text
    // watcher.
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'mInput' and method 'textChangedOnSearchInput'");
    target.mInput = finder.castView(view, R.id.et_search_input, "field 'mInput'", EditTextPlus.class);
    inputView = view;
    inputWatcher = new MusicSearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(inputWatcher);
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mInputClearButton' and method 'clickOnClear'");
    target.mInputClearButton = view;
    clearView = view;
    view.setOnClickListener(new MusicSearchClearClickListener(this, target));
    target.mBodyView = finder.findRequiredView(source, R.id.rl_record, "field 'mBodyView'");
    target.mSearchView = finder.findRequiredView(source, R.id.search, "field 'mSearchView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
    // The left view has no field on the activity and only receives the close handler.
    view = finder.findRequiredView(source, R.id.left, "method 'clickOnClose'");
    closeView = view;
    view.setOnClickListener(new MusicSearchCloseClickListener(this, target));
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mInput = null;
    target.mInputClearButton = null;
    target.mBodyView = null;
    target.mSearchView = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;

    ((TextView) inputView).removeTextChangedListener(inputWatcher);
    inputWatcher = null;
    inputView = null;

    // Handlers are removed before the references are dropped, so these views stop calling into the
    // activity.
    clearView.setOnClickListener(null);
    clearView = null;

    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
