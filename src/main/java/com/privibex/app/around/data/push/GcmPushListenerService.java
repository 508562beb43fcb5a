/*
 * Turns each incoming push message into an in-app broadcast and a single system notification that
 * is replaced rather than stacked. onMessageReceived works in order: parse, broadcast, raise the
 * stored count, build the tap intent, post the notification, vibrate if allowed, update the badge.
 * The count in preferences is shown as the notification's number. isVibrationAllowed only reads
 * settings and the current local time.
 */
package com.privibex.app.around.data.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;

import com.google.android.gms.gcm.GcmListenerService;
import com.privibex.app.around.AroundConfig.PreferenceKey;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.activity.StartActivity;
import com.privibex.app.around.util.app.AppUtils;

import org.joda.time.DateTime;

/**
 * Play services hands each push message to this service. Its data becomes a Push, which is sent as
 * a broadcast under its action name (MainActivity and AlarmFragment take it while the app runs) and
 * shown as notification 7, whose tap opens StartActivity with the Push. KEY_NOTIFICATION_COUNT
 * counts the pushes notification 7 stands for (AppUtils.resetPushCount clears both). The device
 * vibrates as the settings say, and the launcher badge goes up.
 */
public class GcmPushListenerService extends GcmListenerService {

    /**
     * Channel id for API 26 and above; the visible channel name comes from a string resource.
     */
    private static final String CHANNEL_ID = "push";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Push push = new Push(data);

        // A push with an unknown action reaches no receiver, but is still shown.
        if (push.action != null) {
            // setPackage limits delivery to receivers in this app; the Push travels as the extra.
            sendBroadcast(new Intent(push.action.name()).setPackage(getPackageName()).putExtra(Push.BUNDLE_KEY, push));
        }

        // Read, add one, write back: a stored 2 becomes 3, which is saved and shown on the
        // notification.
        int count = AroundPreference.getInstance().getInt(this, PreferenceKey.KEY_NOTIFICATION_COUNT.name(), 0) + 1;
        AroundPreference.getInstance().putInt(this, PreferenceKey.KEY_NOTIFICATION_COUNT.name(), count);

        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra(Push.BUNDLE_KEY, push);
        // A service has no task of its own, so starting an activity from it needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same intent makes every push reuse one PendingIntent;
        // FLAG_UPDATE_CURRENT puts in the newest Push extra, so a tap opens the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification shows only in a channel; the channel itself does not vibrate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the existing one, so doing this on
            // every message does no harm.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(R.drawable.noti_icon_bg)
                .setContentTitle(push.title != null ? push.title : getString(R.string.app_name))
                .setContentText(push.message)
                .setNumber(count)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // A fixed id, so each new push replaces the notification shown before instead of adding
        // another.
        notificationManager.notify(7, builder.build());

        if (isVibrationAllowed()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
        }

        AppUtils.newAppBadge(this);
    }

    /**
     * Vibration is on unless turned off in the settings, and the ban hours count only while the ban
     * is on. Until picked, they are 1:00 to 9:00, as SettingsActivity shows them.
     */
    private boolean isVibrationAllowed() {
        AroundPreference preference = AroundPreference.getInstance();
        if (!preference.getBoolean(this, PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION.name(), true)) {
            return false;
        }
        if (!preference.getBoolean(this, PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN.name(), false)) {
            return true;
        }
        // Times become minutes after midnight; the defaults give 60 and 540.
        int startM = preference.getInt(this, PreferenceKey.KEY_VIB_BAN_START_HOUR.name(), 1) * 60
                + preference.getInt(this, PreferenceKey.KEY_VIB_BAN_START_MINUTE.name(), 0);
        int endM = preference.getInt(this, PreferenceKey.KEY_VIB_BAN_END_HOUR.name(), 9) * 60
                + preference.getInt(this, PreferenceKey.KEY_VIB_BAN_END_MINUTE.name(), 0);
        DateTime now = DateTime.now();
        int nowM = now.getHourOfDay() * 60 + now.getMinuteOfHour();
        // The same period as SettingsActivity.checkVibBanPeriod: both ends are outside it, and a
        // start after the end wraps midnight.
        boolean isInside = startM < endM ? (startM < nowM && nowM < endM) : (startM < nowM || nowM < endM);
        // A ban from 23:00 to 7:00 is 1380 to 420. At 2:00, nowM is 120, which is below 420, so it
        // is inside and there is no vibration. At exactly 7:00 it is outside. Equal start and end
        // count every minute except that one as inside.
        return !isInside;
    }
}
