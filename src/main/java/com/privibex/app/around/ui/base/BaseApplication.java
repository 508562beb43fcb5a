/*
 * Application base that registers an ActivityTracker to follow every activity's lifecycle, and
 * sets up logging, Crashlytics crash reporting and Google Analytics at startup;
 * AvoidSmartManagerActivity is ignored by all tracking. The tracker keeps a weak reference to the
 * current activity and a list of weak references to live activities, which removeActivityReference
 * prunes and activityFinishAll finishes. A count of started activities drives the abstract
 * onEnterForeground and onEnterBackground hooks, while the overridable *2 hooks let subclasses
 * react to each lifecycle event. Screen size, ratios and touch slops are cached here, filled on
 * the first activity creation or lazily by their getters.
 */
package com.privibex.app.around.ui.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.Window;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.activity.AvoidSmartManagerActivity;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;
import app.image.AppLog;
import app.image.CommonUtils;
import timber.log.Timber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseApplication extends MultiDexApplication {

	// The google analytics information
	private static GoogleAnalytics analytics;
	/**
	 * Set by initAnalytics during onCreate; tracker() returns null before that.
	 */
	private static Tracker tracker;

	/**
	 * Zero until initializeDeviceInfo runs; onActivityCreated2 treats zero as the signal to run
	 * it.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;
	private float screenRatio = 1; // The screen ratio
	/**
	 * Width over height, defaulting to 9/16 = 0.5625 until device info is read.
	 */
	private float horizontalToVerticalRatio = (float) 9 / (float) 16;
	/**
	 * -1 marks "not yet computed"; getStatusBarHeight fills it on its first call.
	 */
	private int statusBarHeight = -1;
	/**
	 * Number of started but not yet stopped activities; any value above zero counts as foreground.
	 */
	private int startedActivityCount = 0;
	private int touchSlop;
	private int flingSlop;


	/**
	 * Weak references let a finished activity be garbage collected even though the application
	 * still lists it.
	 */
	private WeakReference<Activity> currentActivity = null;

	private ArrayList<WeakReference<Activity>> activities = new ArrayList<>();


	public static Tracker tracker() {
		return tracker;
	}

	public void activityFinishAll()
	{

		if(activities != null)
		{
			// Iterating over a copy means that if activities is changed or replaced during the
			// loop, for example by removeActivityReference, the iteration is not disturbed.
			ArrayList<WeakReference<Activity>> copies = new ArrayList<>(activities);
			for(int index =0; index< copies.size(); index++)
			{
				// An exception while finishing one activity is swallowed so the remaining
				// activities are still finished.
				try
				{
					if(copies.get(index).get() != null)
						copies.get(index).get().finish();
				}
				catch(Exception ex)
				{}
			}

			copies.clear();
			// removeActivityReference leaves an empty list untouched, so destroy callbacks
			// arriving after this clear do nothing to the list.
			activities.clear();
		}
	}



	/**
	 * Lifecycle callbacks registered in onCreate; each one ignores AvoidSmartManagerActivity, logs
	 * the event, updates the shared state and forwards to the matching overridable hook.
	 */
	public class ActivityTracker implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onCreate", activity.getClass().getSimpleName()));

			currentActivity = new WeakReference<Activity>(activity);
			// Removing before adding keeps at most one entry per activity, so an activity that is
			// recorded again is not listed twice.
			removeActivityReference(activity);
			activities.add(new WeakReference<Activity>(activity));

			onActivityCreated2(activity, savedInstanceState);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onDestroy", activity.getClass().getSimpleName()));

			removeActivityReference(activity);
			// The current activity is cleared only if it is the one being destroyed, so a newer
			// current activity is kept.
			if(currentActivity != null && activity == currentActivity.get())
				currentActivity = null;

			onActivityDestroyed2(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onPause", activity.getClass().getSimpleName()));
			onActivityPaused2(activity);
		}

		@Override
		public void onActivityResumed(Activity activity) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onResume()", activity.getClass().getSimpleName()));

			// Create, start, resume and new intents all mark the activity as current, so the
			// latest of these events wins.
			currentActivity = new WeakReference<Activity>(activity);
			onActivityResumed2(activity);
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onSaveInstanceState", activity.getClass().getSimpleName()));
			onActivitySaveState(activity, outState);
		}

		@Override
		public void onActivityStarted(Activity activity) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onStart()", activity.getClass().getSimpleName()));

			currentActivity = new WeakReference<Activity>(activity);

			startedActivityCount = startedActivityCount + 1;
			// Going from zero to one started activity means the app came to the foreground. For
			// example: A starts (count 1, foreground fires), B starts (2), A stops (1), and no
			// event fires.
			if (startedActivityCount == 1) {
				onEnterForeground();
			}

			onActivityStarted2(activity);
		}

		@Override
		public void onActivityStopped(Activity activity) {
			if(activity instanceof AvoidSmartManagerActivity) return;
			AppLog.v(String.format("%s - onStop", activity.getClass().getSimpleName()));

			//Just to protect
			if(startedActivityCount > 0)
				startedActivityCount = startedActivityCount -1;

			// Reaching zero after a stop means no activity is started, so the app went to the
			// background. A stop that arrives at zero also fires this, because the guard above
			// keeps the count at zero.
			if (startedActivityCount == 0){
				onEnterBackground();
			}

			onActivityStopped2(activity);
		}
	}

	public Activity getActivity() {
		return currentActivity != null ? currentActivity.get() : null;
	}

	/**
	 * Uses the top of the current activity's visible window frame, so the value reflects the
	 * status bar as it is actually shown; returns 0 when there is no current activity.
	 */
	public int getCurrentStatusBarHeight() {
		if(currentActivity == null || currentActivity.get() == null)
			return 0;
		else {
			Rect rectangle = new Rect();
			Window window = currentActivity.get().getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
			return rectangle.top;
		}
	}

	public int getFlingSlop() {
		// Zero means unset, so a device value of zero would be read again on every call.
		if (flingSlop == 0) {
			flingSlop = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
		}
		return flingSlop;
	}

	public float getHorizontalToVerticalRatio() {
		return horizontalToVerticalRatio;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public float getScreenRatio() {
		return screenRatio;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getStatusBarHeight() {
		if (statusBarHeight == -1) {
			// Looks up the platform's own status_bar_height dimension. getIdentifier returns 0
			// when it is absent, which selects the app's R.dimen.status_bar_height instead.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId);
			} else {
				statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
			}
		}
		return statusBarHeight;
	}

	public int getTouchSlop() {
		if (touchSlop == 0) {
			touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		}
		return touchSlop;
	}

	/**
	 * For a 1080 x 1920 screen this gives screenRatio 1080/1280 = 0.84375 and
	 * horizontalToVerticalRatio 1080/1920 = 0.5625.
	 */
	public void initializeDeviceInfo() {
		screenWidth = CommonUtils.getDeviceWidth(this);
		screenHeight= CommonUtils.getDeviceHeight(this);
		screenRatio = (float) screenWidth / (float) 1280;// relative to a reference width of 1280 pixels
		horizontalToVerticalRatio = (float) screenWidth / (float) screenHeight;
		CommonUtils.sScreenRatio = screenRatio;
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		flingSlop = ViewConfiguration.get(this).getScaledMinimumFlingVelocity();
	}

	public boolean isForeground() {
		return startedActivityCount > 0;
	}

	/**
	 * Repeats onActivityCreated's bookkeeping for an activity that received a new intent: it
	 * becomes current and moves to the end of the list.
	 */
	public void newIntent(Activity activity)
	{
		if(activity instanceof AvoidSmartManagerActivity) return;
		currentActivity = new WeakReference<Activity>(activity);
		removeActivityReference(activity);
		activities.add(new WeakReference<>(activity));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registering during onCreate means every activity created afterwards passes through
		// ActivityTracker.
		registerActivityLifecycleCallbacks(new ActivityTracker());
		initLogging();
		initSubsystemNoop();
		initCrashReporting();
		initAnalytics();
	}

	/**
	 * Keeps CommonUtils.sScreenRatio in step with the field, as initializeDeviceInfo does.
	 */
	public void setScreenRatio(float screenRatio) {
		this.screenRatio = screenRatio;
		CommonUtils.sScreenRatio = screenRatio;
	}

	public void setStatusBarHeight(int statusBarHeight) {
		this.statusBarHeight = statusBarHeight;
	}

	/**
	 * Starts Fabric with Crashlytics enabled plus NDK crash capture.
	 */
	private void initCrashReporting() {
		Fabric.with(this, new Crashlytics.Builder()
				.core(new CrashlyticsCore.Builder()
						.disabled(false)
						.build())
				.build(), new CrashlyticsNdk());
	}

	public void initAnalytics() {
		analytics = GoogleAnalytics.getInstance(this);

		// Analytics hits are batched and dispatched every 1800 seconds, that is 30 minutes.
		analytics.setLocalDispatchPeriod(1800);

		tracker = analytics.newTracker("UA-XXXXXXXX-X");
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		// Uncaught exceptions are reported and the advertising id is collected, but screen views
		// are not sent automatically for activities.
		tracker.enableAutoActivityTracking(false);
	}

	/**
	 * Routes Timber output through LogTree, so warnings and errors logged with Timber reach
	 * Crashlytics.
	 */
	private void initLogging() {
		AppLog.init(AroundConfig.TAG, false);
		Timber.plant(new LogTree());
	}

	private void initSubsystemNoop() {
	}

	/**
	 * Device info is read on the first activity creation, since screenWidth stays zero until then;
	 * an override should call super to keep this.
	 */
	protected void onActivityCreated2(Activity activity, Bundle savedInstanceState) {
		if(screenWidth == 0)
			initializeDeviceInfo();
	}

	protected void onActivityStarted2(Activity activity){
		// Not implemented. override when the need arises
	}

	protected void onActivityResumed2(Activity activity){
		// Not implemented. override when the need arises
	}

	protected void onActivityPaused2(Activity activity){
		// Not implemented. override when the need arises
	}

	protected void onActivityStopped2(Activity activity){
		// Not implemented. override when the need arises
	}

	protected void onActivitySaveState(Activity activity, Bundle outState){
		// Not implemented. override when the need arises
	}

	protected void onActivityDestroyed2(Activity activity){
		// Not implemented. override when the need arises
	}

	protected abstract void onEnterBackground();

	protected abstract void onEnterForeground();

	/**
	 * Rebuilds the list without this activity and without entries whose activity was collected,
	 * then replaces the field. For example, [A, collected, B] with activity A becomes [B]. An
	 * empty list is left as it is.
	 */
	private void removeActivityReference(Activity activity){
		if(activity == null)
			return;

		ArrayList<WeakReference<Activity>> tempList = new ArrayList<>();

		if(activities != null && !activities.isEmpty())
		{
			for(WeakReference<Activity>activityRef : activities)
			{
				if(activityRef.get() != null && !activityRef.get().equals(activity))
					tempList.add(activityRef);
			}
			activities.clear();
			activities = tempList;
		}
	}

	private static class LogTree extends Timber.Tree {

		@Override
		protected void log(int priority, String tag, String message, Throwable throwable) {
			// Only messages above info priority, such as warnings and errors, are forwarded to
			// Crashlytics.
			if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO) {
				return;
			}

			Crashlytics.setInt("priority", priority);
			Crashlytics.setString("tag", tag);
			Crashlytics.setString("message", message);
			// With no throwable, the message is wrapped in a new Exception so it still appears as
			// a logged exception.
			if (throwable == null) {
				Crashlytics.logException(new Exception(message));
			} else {
				Crashlytics.logException(throwable);
			}

		}
	}
}
