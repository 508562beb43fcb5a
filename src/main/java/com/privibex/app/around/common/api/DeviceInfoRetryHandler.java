/*
 * Handles the reply to a device-info upload. On success it tells the listener, then saves the
 * current OS release and the app's version name in AroundPreference. A failure without an error
 * code sends the same params once more through Analytics.device. Other failures, and any failure
 * on that repeat, go to the listener.
 */
package com.privibex.app.around.common.api;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestHandler;
import com.privibex.app.around.AroundConfig.PreferenceKey;

import java.util.Map;

final class DeviceInfoRetryHandler implements RestHandler.CommonResultHandler {
    final ExchangeListener listener;
    final int retries;
    /**
     * The request parameters, kept so that a retry sends the identical map.
     */
    final Map params;

    DeviceInfoRetryHandler(ExchangeListener listener, int retries, Map params) {
        this.listener = listener;
        this.retries = retries;
        this.params = params;
    }

    @Override
    public void onSuccess(String e) {
        // The listener is called before the preferences are written, so at that moment the new
        // versions may not be stored yet.
        if (listener != null) {
            listener.onSuccess(e);
        }

        Activity activity = AroundApplication.getInstance().getActivity();
        // With no current activity nothing is stored, although the listener has already been told
        // of success.
        if (activity != null) {
            String osVersion = Build.VERSION.RELEASE;
            AroundPreference.getInstance().putString(activity, PreferenceKey.KEY_DEVICE_OS_VERSION.name(), osVersion);

            // This stays null if the package info is missing or has no versionName. A null version
            // is never written.
            String appVersion = null;
            try {
                PackageManager pm = activity.getPackageManager();
                String packageName = activity.getPackageName();
                if (pm != null && packageName != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    if (packageInfo != null) {
                        appVersion = packageInfo.versionName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e1) {
                // app version stays unknown and is not stored
            }
            if (appVersion != null) {
                AroundPreference.getInstance().putString(activity, PreferenceKey.KEY_DEVICE_APP_VERSION.name(), appVersion);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse errorResponse) {
        // Example: with retries 0 and a response whose getCode() is null, Analytics.device(params,
        // 1, listener) runs. Its handler then has retries 1, so it reports any failure.
        if (retries < 1) {
            // retry once when the failure carries no error code
            if (errorResponse == null || errorResponse.getCode() == null) {
                Analytics.device(params,1, listener);
            } else {
                if (listener != null) {
                    listener.onFailure(statusCode, errorResponse);
                }
            }
        } else {
            if (listener != null) {
                listener.onFailure(statusCode, errorResponse);
            }
        }
    }

    @Override
    public void onLogout() {
    }
}
