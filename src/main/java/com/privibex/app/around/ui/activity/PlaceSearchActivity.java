/*
 * Lets the user pick a place for a post. Text typed in the search field goes to
 * PlacesPresenter.getPlaces. The presenter calls back through the PlacesView methods (setPlaces,
 * showSearchProgress, updateGpsGuide, finish(Place)) to choose which of the progress, list, empty
 * and GPS-guide views is visible. A bus subscription made in onCreate re-runs the search when a
 * location becomes available, and onDestroy tears it down. The choice goes back to the caller
 * through setResult with a "place_type" extra: Place plus "place_data" for a picked place, or
 * Distance when distance mode is chosen here or was switched on by a location fix.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.LocationUpdatedEvent;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.common.widget.SwipeBackLayout;
import com.privibex.app.around.presenter.PlacesPresenter;
import com.privibex.app.around.ui.activity.places.PlacesView;
import com.privibex.app.around.ui.adapter.PlaceAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.widget.RootViewHolder;
import com.privibex.app.around.util.EventBus;
import com.privibex.lib.widget.EditTextPlus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class PlaceSearchActivity extends BaseActivity implements PlacesView, PlaceAdapter.PlaceClickListener {
	/**
	 * Intent extra key under which the caller passes the starting
	 * ArticleWriteActivity.PlaceStatus; it decides whether the distance icon or the off icon is
	 * shown first.
	 */
	public static final String PLACE_STATUS = "place_status";

	@BindView(R.id.et_search_input) EditTextPlus mInput;
	@BindView(R.id.tv_location_distance_icon) View mDistanceIcon;
	@BindView(R.id.tv_location_off_icon) View mOffIcon;
	@BindView(R.id.tv_clear) View mInputClearButton;
	@BindView(R.id.search) View mSearchView;
	@BindView(R.id.empty) View mEmptyView;
	@BindView(R.id.rv_items) RecyclerView mRecyclerView;

	@BindView(R.id.swipe_back_layout) SwipeBackLayout mSwipeBackLayout;
	@BindView(R.id.rl_top) View mTopSpace;
	@BindView(R.id.rl_record) View mBodyView;

	@BindView(R.id.gps_off_guide) View mGpsOffGuideView;
	@BindView(R.id.tv_detail_desc) View mGpsOffGuideDetailView;

	/**
	 * Created in onCreate with this activity as its view, and released in onDestroy.
	 */
	PlacesPresenter presenter;
	@Inject EventBus rxBus;
	private PlaceAdapter adapter;
	private LinearLayoutManager layoutManager;
	private RootViewHolder footerHolder;

	/**
	 * Starting mode, replaced in onCreate by the PLACE_STATUS extra when an intent is present.
	 */
	private ArticleWriteActivity.PlaceStatus placeType = ArticleWriteActivity.PlaceStatus.Distance;

	/**
	 * Set when a location fix arrives while the mode is Off and the mode flips to Distance.
	 * clickOnTop and onBackPressed then return a Distance result so the caller refreshes, even
	 * though nothing was picked.
	 */
	private boolean distanceRequested = false;


	private CompositeSubscription subscriptions;
	/**
	 * Whether GPS is on and a latitude is known. onLocationStatusChanged compares its old and new
	 * values to detect the change from unavailable to available.
	 */
	private boolean gpsAvailable = true;

	/**
	 * Kept so showGpsOffDialog can skip opening a second copy while one is already showing.
	 */
	private MessageDialog gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    // Enter animation, paired with the exit animation in finish().
	    overridePendingTransition(R.anim.bottom_start_in, R.anim.bottom_start_out);
        // Injection must run before the bus is used below, because rxBus is filled by it.
        activityComponent().inject(this);
        setContentView(R.layout.activity_place_search);
        ButterKnife.bind(this);

	    presenter = new PlacesPresenter(this);
	    // placeType is read before initViews(), so the icon chosen there follows this extra.
	    if(getIntent() != null)
		    placeType = (ArticleWriteActivity.PlaceStatus) getIntent().getSerializableExtra(PLACE_STATUS);
	    initViews();
	    AroundApplication.getInstance().adjustLayoutAll(this);

	    // Seeds gpsAvailable before any event arrives, so the first LocationUpdatedEvent has a
	    // value to compare against.
	    gpsAvailable = CommonUtils.isOnGps(this) && AroundApplication.getInstance().getLatitude() != null;

	    // First search, with a null query, before the user types anything.
	    presenter.getPlaces(null);

	    // Any earlier composite is unsubscribed before it is replaced, so only one bus handler
	    // stays live.
	    if (subscriptions != null) subscriptions.unsubscribe();
	    subscriptions = new CompositeSubscription();
	    // The handler touches views, so events are moved to the main thread. Every event except
	    // LocationUpdatedEvent is ignored.
	    subscriptions.add(rxBus.toObservable()
			    .observeOn(AndroidSchedulers.mainThread())
			    .subscribe(event -> {
				    if (event instanceof LocationUpdatedEvent) {
					    onLocationStatusChanged();
				    }
			    }));
	    // Location updates start only after the subscription exists, so the events they post find
	    // a handler.
	    AroundApplication.getInstance().startLocationUpdates();

    }

    /**
     * Runs on each LocationUpdatedEvent. Only a change from unavailable to available re-runs the
     * search with the current text; staying available, or losing the fix, only refreshes the
     * guide. Example: old is false, a latitude arrives so the new value is true, and the mode is
     * Off, so the mode becomes Distance, the distance icon appears and distanceRequested is set.
     */
    private void onLocationStatusChanged() {
	    boolean old = gpsAvailable;
	    gpsAvailable = AroundApplication.getInstance().getLatitude(false) != null;
	    updateGpsGuide();
	    if(gpsAvailable && !old) {
	    	if(placeType == ArticleWriteActivity.PlaceStatus.Off) {
			    distanceRequested = true;
			    placeType = ArticleWriteActivity.PlaceStatus.Distance;
			    showDistance();
		    }

		    // A null Editable gives a null query, the same as the first search in onCreate.
		    String queryInput = mInput.getText() != null ? mInput.getText().toString() : null;
		    presenter.getPlaces(queryInput);
	    }
    }

    @Override
    protected void onDestroy() {
	    // Unsubscribing first keeps a late bus event from reaching onLocationStatusChanged and
	    // calling the presenter after its onDestroy.
	    if (subscriptions != null) subscriptions.unsubscribe();
	    presenter.onDestroy();
        super.onDestroy();
    }

	@Override
    public void finish() {
        super.finish();
	    // Applied after super.finish() so the closing transition uses the slide-down animations.
	    overridePendingTransition(R.anim.bottom_end_in, R.anim.bottom_end_out);
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 터치이벤트 처리
		if (ev.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isInPoint(ev, mBodyView)) {
			// A press that starts inside mBodyView hides the keyboard and takes focus off the
			// search field. The event is still passed to super below, so the touched view handles
			// it as usual.
			InputMethodManager imm = (InputMethodManager) mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
			mInput.clearFocus();
		}
		return super.dispatchTouchEvent(ev);
	}

    /**
     * Needs placeType already set. A value other than Distance or Off leaves both icons as the
     * layout defines them. The list starts INVISIBLE and the spinner GONE until the presenter
     * calls showSearchProgress or setPlaces.
     */
    void initViews() {
	    if(placeType == ArticleWriteActivity.PlaceStatus.Distance)
	    	showDistance();
	    else if(placeType == ArticleWriteActivity.PlaceStatus.Off)
		    hideDistance();

	    layoutManager = new LinearLayoutManager(this);
	    mRecyclerView.setLayoutManager(layoutManager);
	    adapter = new PlaceAdapter(this);
	    mRecyclerView.setAdapter(adapter);
	    View footerView = getLayoutInflater().inflate(R.layout.place_powered_by_google, mRecyclerView, false);
	    CommonUtils.adjustLayoutAll(footerView, AroundApplication.getInstance().getScreenRatio());
	    footerHolder = new RootViewHolder(footerView);
	    // The attribution footer is added once here; setPlaces only toggles its visibility.
	    adapter.addFooterView(1, footerHolder);

	    mSearchView.setVisibility(View.GONE);
	    mRecyclerView.setVisibility(View.INVISIBLE);
	    mRecyclerView.setHasFixedSize(true);
	    mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

		mGpsOffGuideView.setVisibility(View.GONE);
	    mGpsOffGuideDetailView.setVisibility(View.GONE);

	    mInputClearButton.setVisibility(View.INVISIBLE);
	    mInput.clearFocus();
	    mInput.setOnEditTextBackListener(new PlaceSearchEditTextBackListener(this));
	    // The selection callback gets the top area so it can make that view visible again when a
	    // text-selection menu closes.
	    mInput.setCustomSelectionActionModeCallback(new PlaceSearchActivity.SelectionCallback(mTopSpace));

	    TextView emptyTitle = (TextView) mEmptyView.findViewById(R.id.tv_empty_title);
	    emptyTitle.setText(R.string.search_empty_place);

	    mSwipeBackLayout.setDragEdge(SwipeBackLayout.DragEdge.TOP);
	    mSwipeBackLayout.setScrollChild(mRecyclerView);
    }

	/**
	 * Every text change, including the one caused by clickOnClear, sends a new query straight to
	 * the presenter, with no delay or merging here.
	 */
	@OnTextChanged(R.id.et_search_input)
	void textChangedOnSearchInput() {
		if(mInput.getText() != null && mInput.getText().length() > 0)
			mInputClearButton.setVisibility(View.VISIBLE);
		else
			mInputClearButton.setVisibility(View.INVISIBLE);

		String queryInput = mInput.getText() != null ? mInput.getText().toString() : null;
		presenter.getPlaces(queryInput);
	}


	@OnClick(R.id.tv_clear)
	void clickOnClear() {
		// Setting null text fires textChangedOnSearchInput, which hides this button and re-runs
		// the search with an empty query.
		mInput.setText(null);
    }

	@OnClick(R.id.tv_location_distance_icon)
	void clickOnLocation() {

		// With GPS off, the dialog is shown and the activity stays open; with GPS on, it returns
		// Distance and closes.
		if(!CommonUtils.isOnGps(this))
			showGpsOffDialog();
		else {
			Intent intent = new Intent();
			intent.putExtra("place_type", ArticleWriteActivity.PlaceStatus.Distance);
			setResult(RESULT_OK, intent);
			finish();
		}
    }

	@OnClick(R.id.tv_location_off_icon)
	void clickOnLocationOff() {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(R.string.location_off_title);
		dialog.setSubTitle(R.string.location_off_subtitle);
		dialog.setMessage(R.string.location_off_message);
		// Confirm is handled by PlaceTypeClickListener, which receives this activity and the
		// dialog; cancel only closes the dialog.
		dialog.setPositiveButton(R.string.confirm, new PlaceTypeClickListener(this, dialog));
		dialog.setNegativeButton(R.string.cancel);
		dialog.show();
    }

	@OnClick(R.id.tv_detail_desc)
	void clickOnLocationSetting() {
		// The system location settings open only when isAppLocation() returns true; otherwise the
		// tap does nothing.
		if(AroundApplication.getInstance().isAppLocation()) {
			// 위치 서비스(GPS/AGPS) 설정 화면으로 바로가기
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			startActivity(intent);
		}
	}

	@OnClick(R.id.rl_top)
	void clickOnTop() {
		// 장소 새로고침 요청 리턴
		if(distanceRequested) {
			Intent intent = new Intent();
			intent.putExtra("place_type", ArticleWriteActivity.PlaceStatus.Distance);
			setResult(RESULT_OK, intent);
		}

		finish();
	}

	@Override
	public void setPlaces(ArrayList<Place> places) {
		// A null list clears the adapter. New results scroll the list back to the top. The footer
		// and the empty view never show together: 3 places show the list and the footer, while 0
		// places or null show the empty view.
		mSearchView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);

		if(places != null) {
			adapter.refreshItems(places);
			layoutManager.scrollToPosition(0);
		} else {
			adapter.clear();
		}

		if(adapter.getCount() > 0) {
			footerHolder.rootView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		} else {
			footerHolder.rootView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPlaceClicked(Place place) {
		presenter.onPlaceClicked(place);
	}

	@Override
	public void showSearchProgress() {
		// Hides the list, the empty view and the GPS guide so only the spinner is visible.
		mSearchView.setVisibility(View.VISIBLE);

		mEmptyView.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.INVISIBLE);
		mGpsOffGuideView.setVisibility(View.GONE);
	}

	@Override
	public void finish(Place place) {
		// A null place is ignored and the activity stays open.
		if(place == null)
			return;

		Intent intent = new Intent();
		intent.putExtra("place_type", ArticleWriteActivity.PlaceStatus.Place);
		intent.putExtra("place_data", place);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void showDistance() {
		mDistanceIcon.setVisibility(View.VISIBLE);
		mOffIcon.setVisibility(View.GONE);
	}

	public void hideDistance() {
		mOffIcon.setVisibility(View.VISIBLE);
		mDistanceIcon.setVisibility(View.GONE);
	}

	@Override
	public void updateGpsGuide() {
		// Recomputes gpsAvailable itself, so the value onLocationStatusChanged compares is set
		// again here. When unavailable, the guide replaces every result view. The detail link
		// shows only when GPS is on but no latitude is known yet: GPS on with no fix gives the
		// guide plus the detail link, and GPS off gives the guide alone.
		gpsAvailable = CommonUtils.isOnGps(this) && AroundApplication.getInstance().getLatitude(false) != null;

		if(!gpsAvailable) {
			mSearchView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.INVISIBLE);

			mGpsOffGuideView.setVisibility(View.VISIBLE);
			if(CommonUtils.isOnGps(this) && AroundApplication.getInstance().getLatitude() == null)
				mGpsOffGuideDetailView.setVisibility(View.VISIBLE);
			else
				mGpsOffGuideDetailView.setVisibility(View.GONE);
		} else {
			mGpsOffGuideView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// 장소 새로고침 요청 리턴
		if(distanceRequested) {
			Intent intent = new Intent();
			intent.putExtra("place_type", ArticleWriteActivity.PlaceStatus.Distance);
			setResult(RESULT_OK, intent);
		}

		super.onBackPressed();
	}

	private void showGpsOffDialog() {
		// The dialog field lets a repeated tap return early instead of stacking a second dialog.
		if(gpsDialog != null && gpsDialog.isShowing()) return;

		String title = getString(R.string.place_gps_off_title);
		String subTitle = getString(R.string.place_gps_off_sub_title);
		String message = getString(R.string.place_gps_off_message);

		gpsDialog = new MessageDialog(this);
		gpsDialog.setTitle(title);
		gpsDialog.setSubTitle(subTitle);
		gpsDialog.setMessage(message);
		gpsDialog.setPositiveButton(R.string.do_setting, v -> {
			MessageDialog.dismiss(gpsDialog);

			// 위치 서비스(GPS/AGPS) 설정 화면으로 바로가기
			Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// Settings are opened from the app's current activity when one is registered; if none
			// is, the button only closes the dialog.
			if(AroundApplication.getInstance().getActivity() != null)
				AroundApplication.getInstance().getActivity().startActivity(intent);
		});
		gpsDialog.setNegativeButton(R.string.cancel);
		gpsDialog.show();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    // Only request code 2 is handled. Exactly one granted result starts location updates when
	    // GPS is on, or otherwise opens the location settings. Any other outcome is only logged.
	    if (requestCode == 2) {
		    if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			    if(CommonUtils.isOnGps(this))
				    AroundApplication.getInstance().startLocationUpdates();
			    else {
				    // 위치 서비스(GPS/AGPS) 설정 화면으로 바로가기
				    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				    intent.addCategory(Intent.CATEGORY_DEFAULT);
				    startActivity(intent);
			    }
		    } else {
			    AppLog.d("onRequestPermissionsResult - cancelled");
		    }
	    }
    }

	/**
	 * Text-selection callback tied to one view. onCreateActionMode records the view's screen top
	 * and returns true so the mode starts. onPrepareActionMode posts a PlaceSearchRunnable for the
	 * view's next loop turn and returns false to report that the menu is unchanged.
	 * onDestroyActionMode makes the view visible again.
	 */
	class SelectionCallback implements ActionMode.Callback {
		final View view;
		/**
		 * Reused buffer for getLocationOnScreen; top keeps only its y value.
		 */
		int[] location = new int[2];
		int top = 0;

		public SelectionCallback(View view) {
			this.view = view;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			if(view != null) {
				view.getLocationOnScreen(location);
				top = location[1];
			}
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			if(view != null )
				view.post(new PlaceSearchRunnable(this));
			return false;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			if(view != null )
				view.setVisibility(View.VISIBLE);
		}
	}
}
