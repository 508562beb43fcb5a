/*
 * Runs a tutorial pager of three image pages followed by a signup page, with a circle indicator
 * and tap-to-advance. A TutorialPresenter gets page changes and back presses. When the activity
 * finishes, the presenter also gets the final page and a completion flag. Login or certification
 * events from the application bus mark the tutorial completed and close it. The bus subscription
 * and the presenter attachment both start in onCreate and end in onDestroy.
 */
package com.privibex.app.around.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.presenter2.SignupPresenter;
import com.privibex.app.around.presenter2.TutorialPresenter;
import com.privibex.app.around.event.CertificationCompleteEvent;
import com.privibex.app.around.event.LoginCompleteEvent;
import com.privibex.app.around.ui.adapter.IconFragmentStatePagerAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.fragment.SignupFragment;
import com.privibex.app.around.ui.fragment.TutorialPageFragment;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class TutorialActivity extends BaseActivity implements Named, TutorialPresenter.TutorialView, ViewPager.OnPageChangeListener {

	@BindView(R.id.indicator)
	CirclePageIndicator mIndicator;

	@BindView(R.id.pager)
	ViewPagerFixed mPager;

	@BindView(R.id.status_bar_space)
	View mStatusBarSpace;

	private IconFragmentStatePagerAdapter pagerAdapter;
	private GestureDetector gestureDetector;
	private CompositeSubscription subscription;

	TutorialPresenter presenter;

	/**
	 * Zero-based index of the shown page, used for tap advance, the screen name and the finish
	 * report.
	 */
	private int currentPage = 0;
	/**
	 * Set only by the login and certification handlers and passed to the presenter on finish.
	 */
	private boolean completed = false;
	/**
	 * The signup page, kept through its SignupView interface so onResume can ask it to refresh its
	 * copied code.
	 */
	private SignupPresenter.SignupView copiedCodeHandler;

	private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			super.onSingleTapUp(e);
			// Advances one page with animation; with four pages, taps stop at index 3.
			if (currentPage < pagerAdapter.getCount() - 1) {
				mPager.setCurrentItem(currentPage + 1, true);
			}
			return true;
		}
	}

	private void subscribeBus() {
		// An earlier subscription is released first, so repeated calls never leave two bus
		// listeners.
		if (subscription != null) subscription.unsubscribe();
		subscription = new CompositeSubscription();
		subscription.add(AroundApplication.getInstance().bus().toObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(e -> {
					if (e instanceof LoginCompleteEvent) {
						onLoginComplete();
					} else if (e instanceof CertificationCompleteEvent) {
						onCertificationComplete();
					}
				}));
	}

	@Override
	public void close() {
		finish();
	}

	@Override
	public void finish() {
		// Reports the last page and completion flag to the presenter before finishing.
		presenter.onFinished(currentPage, completed);
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public String getName() {
		// For example, currentPage 0 gives Android-Tutorial1, because the name is one-based.
		return String.format(Locale.getDefault(), "%s%d", "Android-Tutorial", currentPage + 1);
	}

	@Override
	public void hideIndicator() {
		mIndicator.setVisibility(View.INVISIBLE);
		mPager.setPagingEnabled(false);
	}

	@Override
	public void onBackPressed() {
		// Back handling is left entirely to the presenter; super is not called here.
		presenter.onBackPressed();
	}

	public void onCertificationComplete() {
		completed = true;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// presenter is not assigned in this class, so injection must come before attachView.
		activityComponent().inject(this);
		AroundApplication.getInstance().initializeDeviceInfo();
		setContentView(R.layout.activity_tutorial);
		// Views are bound before initViews, which dereferences the pager, indicator and status bar
		// space.
		ButterKnife.bind(this);
		presenter.attachView(this);

		initViews();
		AroundApplication.getInstance().adjustLayoutAll(this);
		subscribeBus();
	}

	@Override
	protected void onDestroy() {
		// The subscription is dropped first, so no later bus event calls finish during teardown.
		if (subscription != null) subscription.unsubscribe();
		presenter.detachView();
		super.onDestroy();
	}

	public void onLoginComplete() {
		completed = true;
		finish();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		currentPage = pos;
		// The second argument flags the last page; pos 3 with four pages passes true.
		presenter.onPageSelected(pos, pos == pagerAdapter.getCount() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Any exception from refreshing the copied code is ignored, so resume continues.
		try {
			copiedCodeHandler.updateCopiedCode();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.sendGaScreen(getName());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches the gesture detector does not consume fall back to the default handling.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void showBackPressedMessage() {
		ToastUtil.show(R.string.one_more_back_finish);
	}

	void initViews() {
		AppUtils.setTranslucentStyle(mStatusBarSpace);
		gestureDetector = new GestureDetector(this, new SingleTapListener());
		pagerAdapter = new IconFragmentStatePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(pagerAdapter);
		mIndicator.setViewPager(mPager);
		// Page changes reach this activity through the indicator's listener, not the pager's.
		mIndicator.setOnPageChangeListener(this);

		TutorialPageFragment page1 = TutorialPageFragment.newInstance(R.drawable.tutorial_img_1, false,
				getString(R.string.tutorial_first_title), null, getString(R.string.tutorial_first_desc));
		TutorialPageFragment page2 = TutorialPageFragment.newInstance(R.drawable.tutorial_img_2, true,
				getString(R.string.tutorial_second_title), getString(R.string.tutorial_second_subtitle),
				getString(R.string.tutorial_second_desc));
		TutorialPageFragment page3 = TutorialPageFragment.newInstance(R.drawable.tutorial_img_3, true,
				getString(R.string.tutorial_third_title), getString(R.string.tutorial_third_subtitle),
				getString(R.string.tutorial_third_desc));
		copiedCodeHandler = new SignupFragment();

		pagerAdapter.addPage(page1);
		pagerAdapter.addPage(page2);
		pagerAdapter.addPage(page3);
		// The cast is needed because the field is typed as SignupView, although it holds a
		// SignupFragment.
		pagerAdapter.addPage((Fragment) copiedCodeHandler);

		mIndicator.setCurrentItem(currentPage);
		// Let taps on the pager reach the gesture detector while paging keeps working
		mPager.setOnTouchListener((v, event) -> {
			gestureDetector.onTouchEvent(event);
			return false;
		});
	}
}
