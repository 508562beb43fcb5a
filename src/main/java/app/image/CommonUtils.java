/*
 * Static helpers for the app's screens, plus one nested CountDownTimer subclass. The layout
 * helpers multiply pixel values that inflation has already resolved, so each should run only once
 * per view, because a second call scales again. The device, network and location queries ask a
 * system service on every call and turn a missing service or context into a default answer. The
 * show and dismiss helpers check the dialog's state first and log exceptions through AppLog
 * instead of throwing them. CountDownTextTimer is set up through chained setters before start()
 * and rewrites its TextView on every tick.
 */
package app.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Looper;
import android.provider.Settings;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import java.io.File;
import java.util.Locale;

/**
 * Static helpers shared by the screens: layout scaling against a 1280 px reference width, device
 * and network state, touch hit tests, colours and dialogs.
 */
public class CommonUtils {

	/**
	 * The screen ratio (device width / 1280) used by views that scale themselves from their
	 * constructors. BaseApplication.initializeDeviceInfo sets it; 1 until then.
	 */
	public static float sScreenRatio = 1.0f;

	/**
	 * The TypedArray read in adjustMinLayout uses indexes 0 and 1 in the order of this array.
	 */
	private static final int[] MIN_LAYOUT_ATTRS = { android.R.attr.minWidth, android.R.attr.minHeight };
	/**
	 * adjustMaxLayout reads indexes 0 and 1 in this order, width first.
	 */
	private static final int[] MAX_LAYOUT_ATTRS = { android.R.attr.maxWidth, android.R.attr.maxHeight };

	/**
	 * Scales the view and all its descendants by ratio: fixed layout sizes, margins, paddings and
	 * text sizes. match_parent and wrap_content stay as they are; each value is truncated.
	 */
	public static void adjustLayoutAll(View view, float ratio) {
		// A null view ends the recursion quietly, so a missing child never stops the walk over its
		// siblings.
		if (view == null) {
			return;
		}

		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			// Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 pass
			// through. Example: with a ratio of 0.5625 (720 / 1280), a width of 100 becomes 56,
			// because the cast drops the .25.
			if (params.width > 0) {
				params.width = (int) (params.width * ratio);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * ratio);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
				margin.leftMargin = (int) (margin.leftMargin * ratio);
				margin.topMargin = (int) (margin.topMargin * ratio);
				margin.rightMargin = (int) (margin.rightMargin * ratio);
				margin.bottomMargin = (int) (margin.bottomMargin * ratio);
			}
			// Setting the params again makes the view request a layout with the changed values.
			view.setLayoutParams(params);
		}

		// Padding is scaled from its current values, so a view passed twice ends up scaled by
		// ratio squared.
		view.setPadding((int) (view.getPaddingLeft() * ratio), (int) (view.getPaddingTop() * ratio),
				(int) (view.getPaddingRight() * ratio), (int) (view.getPaddingBottom() * ratio));

		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			// getTextSize returns pixels, and writing it back with COMPLEX_UNIT_PX keeps the
			// density from being applied a second time. The size stays a float and is not
			// truncated.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * ratio);
			textView.setCompoundDrawablePadding((int) (textView.getCompoundDrawablePadding() * ratio));
		}

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first recursion, so every descendant gets the same ratio once.
			for (int i = 0; i < group.getChildCount(); i++) {
				adjustLayoutAll(group.getChildAt(i), ratio);
			}
		}
	}

	/**
	 * Scales the android:minWidth / android:minHeight given in attrs by ratio. Attributes that are
	 * not set are left alone.
	 */
	public static void adjustMinLayout(AttributeSet attrs, View view, float ratio) {
		if (attrs == null || view == null) {
			return;
		}
		// The attributes come from the XML set passed to the view's constructor, not from the
		// view's current minimum.
		TypedArray a = view.getContext().obtainStyledAttributes(attrs, MIN_LAYOUT_ATTRS);
		// -1 marks an attribute that is absent.
		int minWidth = a.getDimensionPixelSize(0, -1);
		int minHeight = a.getDimensionPixelSize(1, -1);
		a.recycle();

		// A resolved size of 0 is also skipped. TextView measures against its own minimum, which
		// setMinWidth sets, so it takes a different setter than other views.
		if (minWidth > 0) {
			if (view instanceof TextView) {
				((TextView) view).setMinWidth((int) (minWidth * ratio));
			} else {
				view.setMinimumWidth((int) (minWidth * ratio));
			}
		}
		if (minHeight > 0) {
			if (view instanceof TextView) {
				((TextView) view).setMinHeight((int) (minHeight * ratio));
			} else {
				view.setMinimumHeight((int) (minHeight * ratio));
			}
		}
	}

	/**
	 * Scales the android:maxWidth / android:maxHeight of a TextView given in attrs by ratio.
	 */
	public static void adjustMaxLayout(AttributeSet attrs, TextView view, float ratio) {
		if (attrs == null || view == null) {
			return;
		}
		TypedArray a = view.getContext().obtainStyledAttributes(attrs, MAX_LAYOUT_ATTRS);
		int maxWidth = a.getDimensionPixelSize(0, -1);
		int maxHeight = a.getDimensionPixelSize(1, -1);
		a.recycle();

		if (maxWidth > 0) {
			view.setMaxWidth((int) (maxWidth * ratio));
		}
		if (maxHeight > 0) {
			view.setMaxHeight((int) (maxHeight * ratio));
		}
	}

	/** Returns color with its alpha multiplied by factor. */
	public static int adjustAlpha(int color, float factor) {
		// Example: 0x80FF0000 (alpha 128) with factor 0.5 gives alpha 64 and keeps the same red,
		// green and blue.
		int alpha = Math.round(Color.alpha(color) * factor);
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/** A drawable that shows pressed while pressed and normal otherwise. */
	public static StateListDrawable createStateListDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable drawable = new StateListDrawable();
		// StateListDrawable uses the first state set that matches, and an empty set matches every
		// state, so the pressed entry must be added before it.
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}

	/**
	 * A progress dialog with message, not shown yet. A dialog that is not cancelable swallows every
	 * key, so back cannot dismiss it.
	 */
	public static MessageDialog createProgressDialog(Context context, String message, boolean cancelable,
			boolean canceledOnTouchOutside) {
		MessageDialog dialog = new MessageDialog(context, MessageDialog.DialogType.PROGRESS);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		if (!cancelable) {
			dialog.setOnKeyListener(new BackKeyBlocker());
		}
		return dialog;
	}

	/** The line of the cursor (selection start) in editText, 0 when it has no layout yet. */
	public static int getCurrentCursorLine(EditText editText) {
		// getSelectionStart is -1 when there is no selection, and that case also returns 0.
		int selectionStart = editText.getSelectionStart();
		Layout layout = editText.getLayout();
		if (layout != null && selectionStart >= 0) {
			return layout.getLineForOffset(selectionStart);
		}
		return 0;
	}

	public static int getDeviceWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getDeviceHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}

	private static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Without a window manager, the resources' metrics are copied into the new object, so the
		// caller may change the result freely.
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(metrics);
		} else {
			metrics.setTo(context.getResources().getDisplayMetrics());
		}
		return metrics;
	}

	/** The file name in the app's external files directory, or null when there is no storage. */
	public static File getExternalFile(Context context, String name) {
		// Only the path is built; no file or directory is created. Null when external storage is
		// unavailable.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			return null;
		}
		return new File(dir, name);
	}

	/**
	 * A short device fingerprint from the build fields, put in front of the id of devices that
	 * have no usable serial number.
	 */
	public static String getUniqueHeader() {
		// After the fixed two-character prefix, each of the twelve build fields adds the last
		// digit of its length, so the result has 14 characters. Example: a MODEL of 9 characters
		// adds "9", and a BRAND of 13 characters adds "3".
		return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
				+ Build.HOST.length() % 10 + Build.ID.length() % 10
				+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
				+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
				+ Build.TYPE.length() % 10 + Build.USER.length() % 10;
	}

	/** The device's ANDROID_ID followed by its serial number. */
	public static String getUniqueId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// String.valueOf turns a null ANDROID_ID into the text "null" rather than throwing.
		return String.valueOf(androidId) + Build.SERIAL;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Only NameNotFoundException is mapped to false; any other exception reaches the
			// caller.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when the event's screen position lies inside the view's area on screen. */
	public static boolean isInPoint(MotionEvent event, View view) {
		if (event == null || view == null) {
			return false;
		}
		int[] location = new int[2];
		// getLocationOnScreen and getRawX/Y both use screen coordinates, so the result does not
		// depend on the parent's scroll. Example: a view at (100, 200) sized 50x30 covers x
		// 100–149 and y 200–229, and Rect.contains leaves out the right and bottom edges, so a
		// touch at (150, 210) is outside.
		view.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}

	/** True when the event's screen position lies outside the view's area on screen. */
	public static boolean isOutOfBounds(MotionEvent event, View view) {
		// Because isInPoint returns false for a null event or view, this returns true for them.
		return !isInPoint(event, view);
	}

	/** True when the system location switch is on (GPS or network provider). */
	public static boolean isOnGps(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		// Either provider being enabled counts as on.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static boolean isOnline(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// An active network that is still connecting counts as offline.
		return info != null && info.isConnected();
	}

	public static boolean isOnWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm != null ? cm.getActiveNetworkInfo() : null;
	}

	public static boolean isUiThread() {
		// myLooper is null on a thread without a looper, and such a thread gives false.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static boolean isValidEmail(CharSequence email) {
		// Null or empty input returns false before the pattern runs.
		return email != null && email.length() > 0 && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static float pxFromDp(float dp, Context context) {
		// Example: 16 dp at density 2.0 gives 32.0 px, not rounded.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** Cancels the task (interrupting it) unless it is null or already finished. */
	public static void safelyCancelTask(AsyncTask<?, ?, ?> task) {
		// A PENDING task is cancelled too; passing true also interrupts a task that is running.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	public static void safelyDismiss(PopupWindow popup) {
		// Dismissing is attempted only while the popup shows; an exception is logged under the
		// method's name.
		if (popup != null && popup.isShowing()) {
			try {
				popup.dismiss();
			} catch (Exception e) {
				AppLog.e("safelyDismiss", e.toString());
			}
		}
	}

	public static void safelyDismiss(Dialog dialog) {
		// Same rule as the popup overload: only a showing dialog is dismissed, and a failure is
		// logged.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				AppLog.e("safelyDismiss", e.toString());
			}
		}
	}

	/** Shows the dialog unless its activity is finishing; a failed show is logged, not thrown. */
	public static void safelyShow(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		Context context = dialog.getContext();
		// Dialog contexts are usually wrappers, so the loop unwraps base contexts until it finds
		// an Activity or runs out of wrappers.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		// When no Activity is found, as with an application context, show is still attempted.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		try {
			dialog.show();
		} catch (Exception e) {
			AppLog.e("safelyShow", e.toString());
		}
	}

	@SuppressWarnings("deprecation")
	public static void setBackground(View view, Drawable drawable) {
		// View.setBackground exists from API 16 (JELLY_BEAN); older devices take the deprecated
		// setter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Counts down to endTime in timeView as hh:mm:ss (after the header, when one is added). Hours
	 * do not wrap at 24. When it finishes the view shows zeros; on a card (rootView) the time view
	 * is then hidden.
	 */
	public static class CountDownTextTimer extends CountDownTimer {
		/**
		 * Used only to decide whether onFinish hides timeView.
		 */
		private View rootView;
		private TextView timeView;
		/**
		 * Set by the constructor to now plus millisInFuture; endTime() can replace it, for example
		 * with a server's deadline, while the timer's own run length stays millisInFuture.
		 */
		private long endTime;
		private String header = "";

		public CountDownTextTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// Fixed when the object is created, not at start(), so starting later shortens the
			// displayed time.
			endTime = System.currentTimeMillis() + millisInFuture;
		}

		public CountDownTextTimer rootView(View rootView) {
			this.rootView = rootView;
			return this;
		}

		public CountDownTextTimer timeView(TextView timeView) {
			this.timeView = timeView;
			return this;
		}

		public CountDownTextTimer endTime(long endTime) {
			this.endTime = endTime;
			return this;
		}

		public CountDownTextTimer addHeader(String header) {
			// Null becomes an empty header, so setTime never prints "null".
			this.header = header != null ? header : "";
			return this;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The displayed time follows the wall clock against endTime, not millisUntilFinished,
			// and is floored to seconds and never below 0. Example: 3,725,999 ms left gives 3725
			// s.
			long remaining = Math.max(endTime - System.currentTimeMillis(), 0L) / 1000L;
			setTime(remaining);
		}

		@Override
		public void onFinish() {
			setTime(0L);
			if (rootView != null && timeView != null) {
				// INVISIBLE keeps the view's space, so the card layout does not shift.
				timeView.setVisibility(View.INVISIBLE);
			}
		}

		private void setTime(long seconds) {
			if (timeView == null) {
				return;
			}
			// Example: 3725 s gives second 5, minute 2 and hour 1, so the view shows "01:02:05"
			// after the header.
			long second = seconds % 60L;
			long minute = (seconds / 60L) % 60L;
			long hour = (seconds / 60L) / 60L;
			timeView.setText(header + String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
		}
	}
}
