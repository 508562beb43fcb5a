/*
 * Listens for boot completion and power disconnection, checks whether a fixed package is
 * installed, and if so opens AvoidSmartManagerActivity. It opens the activity at most once per
 * day, using the last run time stored in SmartManagerPreferences, and it does so two seconds after
 * the broadcast arrives.
 */
package com.privibex.app.around.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.privibex.app.around.preference.SmartManagerPreferences;
import com.privibex.app.around.ui.activity.AvoidSmartManagerActivity;

public class AvoidSmartManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()))) {

            PackageManager packageManager = context.getPackageManager();
            boolean isSmartManagerInstalled = false;

            try {
                // The returned info is discarded; this call only tests presence, since it throws
                // NameNotFoundException when the package is absent.
                packageManager.getPackageInfo("com.samsung.android.sm", PackageManager.GET_META_DATA);
                isSmartManagerInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isSmartManagerInstalled = false;
            }

            if (isSmartManagerInstalled) {
                // The 0L default makes the first-ever check pass, because current time minus zero
                // far exceeds one day.
                long latestRunTime = SmartManagerPreferences.getLatestRunTime(context, 0L);

                // 1일 경과
                if ((System.currentTimeMillis() - latestRunTime) > 86400000L) {
                    // The time is stored before the delay, so a second broadcast within the next
                    // day schedules nothing.
                    SmartManagerPreferences.putLatestRunTime(context, System.currentTimeMillis());

                    // new Handler() posts to the looper of the thread running onReceive.
                    new Handler().postDelayed(() -> {
                        Intent avoidSmartManagerIntent = new Intent(context, AvoidSmartManagerActivity.class);
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        avoidSmartManagerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(avoidSmartManagerIntent);
                    }, 2000);

                }
            }
        }
    }
}
