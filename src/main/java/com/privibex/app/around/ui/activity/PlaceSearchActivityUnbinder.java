/*
 * Connects the views of a PlaceSearchActivity layout to the activity's fields and listeners, and
 * undoes that connection. The constructor finds each required view by id through the Finder,
 * stores it in the target's field, and attaches a listener holding this unbinder and the target.
 * It also keeps those views itself so their listeners can be removed later. unbind nulls every
 * field set here, detaches each listener, and clears target. A second unbind call throws
 * IllegalStateException. Each description string names the field or method a view feeds, and
 * Butter Knife uses it in the error it raises when a view is missing.
 */
package com.privibex.app.around.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.lib.widget.EditTextPlus;

public class PlaceSearchActivityUnbinder<T extends PlaceSearchActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are already gone.
   */
  protected T target;

  /**
   * These view references exist only so unbind can detach the listeners placed on them.
   */
  private View topSpaceView;

  private View clearButtonView;

  private View inputView;

  /**
   * Kept so the same watcher instance can be removed from the input on unbind.
   */
  private TextWatcher inputTextWatcher;

  private View locationSettingView;

  private View locationDistanceView;

  private View locationOffView;

  public PlaceSearchActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mTopSpace' and method 'clickOnTop'");
    target.mTopSpace = view;
    topSpaceView = view;
    view.setOnClickListener(new PlaceSearchTopClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mInputClearButton' and method 'clickOnClear'");
    target.mInputClearButton = view;
    clearButtonView = view;
    view.setOnClickListener(new PlaceSearchClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.et_search_input, "field 'mInput' and method 'textChangedOnSearchInput'");
    // castView raises an error carrying the description if the view is not an EditTextPlus.
    target.mInput = finder.castView(view, R.id.et_search_input, "field 'mInput'", EditTextPlus.class);
    inputView = view;
    // The input gets a TextWatcher instead of a click listener, added through a TextView cast.
    inputTextWatcher = new PlaceSearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    // These views are bound to fields only and get no listener.
    target.mBodyView = finder.findRequiredView(source, R.id.rl_record, "field 'mBodyView'");
    target.mSearchView = finder.findRequiredView(source, R.id.search, "field 'mSearchView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    target.mDistanceIcon = finder.findRequiredView(source, R.id.tv_location_distance_icon, "field 'mDistanceIcon'");
    target.mOffIcon = finder.findRequiredView(source, R.id.tv_location_off_icon, "field 'mOffIcon'");
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);
    target.mGpsOffGuideView = finder.findRequiredView(source, R.id.gps_off_guide, "field 'mGpsOffGuideView'");
    target.mGpsOffGuideDetailView = finder.findRequiredView(source, R.id.tv_detail_desc, "field 'mGpsOffGuideDetailView'");
    target.mSwipeBackLayout = finder.findRequiredViewAsType(source, R.id.swipe_back_layout, "field 'mSwipeBackLayout'", SwipeBackLayout.class);
    // These three views only receive click listeners; the activity has no field for them.
    view = finder.findRequiredView(source, R.id.tv_location_setting, "method 'clickOnLocationSetting'");
    locationSettingView = view;
    view.setOnClickListener(new PlaceSearchLocationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_location_distance, "method 'clickOnLocation'");
    locationDistanceView = view;
    view.setOnClickListener(new PlaceSearchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_location_off, "method 'clickOnLocationOff'");
    locationOffView = view;
    view.setOnClickListener(new PlaceSearchOffClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopSpace = null;
    target.mInputClearButton = null;
    target.mInput = null;
    target.mBodyView = null;
    target.mSearchView = null;
    target.mEmptyView = null;
    target.mDistanceIcon = null;
    target.mOffIcon = null;
    target.mRecyclerView = null;
    target.mGpsOffGuideView = null;
    target.mGpsOffGuideDetailView = null;
    target.mSwipeBackLayout = null;

    // Detaching the listeners stops the views from calling back into the target after unbinding.
    topSpaceView.setOnClickListener(null);
    topSpaceView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    ((TextView) inputView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputView = null;
    locationSettingView.setOnClickListener(null);
    locationSettingView = null;
    locationDistanceView.setOnClickListener(null);
    locationDistanceView = null;
    locationOffView.setOnClickListener(null);
    locationOffView = null;

    // Cleared last, which makes any later unbind call fail the guard above.
    this.target = null;
  }
}
