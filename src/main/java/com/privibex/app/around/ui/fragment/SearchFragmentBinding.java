/*
 * Connects SearchFragment's layout to its fields and handlers and loads two resource values. The
 * search input gets a focus listener and a text watcher. The clear button and the left view each
 * get a click listener. The tab indicator color and the side padding are read from res and theme.
 * unbind reverses each wiring step, nulls the six view fields and clears target, so a second call
 * throws IllegalStateException.
 */
package com.privibex.app.around.ui.fragment;

import android.content.res.Resources;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.lib.widget.EditTextPlus;

public class SearchFragmentBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  private View searchInputView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added. A
   * TextView can hold several watchers, unlike its single focus or click listener.
   */
  private TextWatcher searchInputTextWatcher;

  private View clearView;

  private View closeView;

  public SearchFragmentBinding(final T target, Finder finder, Object source, Resources res, Resources.Theme theme) {
    this.target = target;

    View view;
    target.mStatusBarSpaceView = finder.findRequiredView(source, R.id.status_bar_space, "field 'mStatusBarSpaceView'");
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'mInput', method 'focusChangedOnSearchInput', and method 'textChangedOnSearchInput'");
    // castView fails if the input is not an EditTextPlus. The untyped view is kept in
    // searchInputView so unbind can reach it.
    target.mInput = finder.castView(view, R.id.et_search_input, "field 'mInput'", EditTextPlus.class);
    searchInputView = view;
    view.setOnFocusChangeListener(new SearchFragmentFocusListener(this, target));
    searchInputTextWatcher = new SearchFragmentTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mInputClearButton' and method 'clickOnClear'");
    target.mInputClearButton = view;
    clearView = view;
    view.setOnClickListener(new SearchClearClickListener(this, target));
    target.mPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPagerFixed.class);
    target.mBodyView = finder.findRequiredView(source, R.id.rl_record, "field 'mBodyView'");
    target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", SlidingTabLayout.class);
    view = finder.findRequiredView(source, R.id.left, "method 'clickOnClose'");
    closeView = view;
    view.setOnClickListener(new SearchCloseClickListener(this, target));
    // Utils.getColor resolves the color against the given theme. These two values are plain
    // numbers, not views, so unbind leaves them set.
    target.mTabIndicatorColor = Utils.getColor(res, theme, R.color.tabs_scroll);
    target.mTabSidePadding = res.getDimensionPixelSize(R.dimen.search_side_spacing);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusBarSpaceView = null;
    target.mInput = null;
    target.mInputClearButton = null;
    target.mPager = null;
    target.mBodyView = null;
    target.mTabs = null;

    searchInputView.setOnFocusChangeListener(null);
    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    this.target = null;
  }
}
