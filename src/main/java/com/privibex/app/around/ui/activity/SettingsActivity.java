/*
 * Settings screen for the news, comment and like push toggles, vibration and its ban time window,
 * location state, PIN lock state, and admin and invite entries. initViews reads the user and
 * stored preferences to set each control's starting state, then attaches a listener object to each
 * control. onCreate also subscribes to the event bus to keep the location label current. The
 * pushChanged and accountChanged flags hold pending work: onPause and finish save the push
 * settings through the repository, and finish broadcasts AccountChanged. onResume refreshes the
 * lock and location labels.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.AccountChanged;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.LocationStateChanged;
import com.privibex.app.around.event.ToggleRequest;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserSettings;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.screen.Named;
import com.rey.material.widget.Switch;

import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

import app.image.AppLog;
import app.image.CommonUtils;

public class SettingsActivity extends BaseActivity implements Named {
    /**
     * Used by savePushSettings to send the push flags to the server.
     */
    @Inject ArticleRepository userRepository;
    @Inject AppRestarter sessionGuard;
    @Inject EventBus eventBus;
    TextView newsPushText;
    TextView commentPushText;
    TextView likePushText;
    TextView vibText;
    TextView vibBanText;
    private TextView lockStateText;
    private TextView locationStateText;

    private Switch vibSwitch;

    /**
     * Set by onActivityResult when the my-account screen returns OK; finish then broadcasts
     * AccountChanged.
     */
    boolean accountChanged = false;
    /**
     * When true, onPause and finish both save; savePushSettings clears it first, so whichever runs
     * second does not send the change again.
     */
    boolean pushChanged = false;

    View vibBanTimeLayout;
    TextView vibBanStartText;
    /**
     * The ban window defaults to 01:00 to 09:00; initViews uses these values as preference
     * defaults.
     */
    int vibBanStartHour = 1;
    int vibBanStartMinute = 0;
    TextView vibBanEndText;
    int vibBanEndHour = 9;
    int vibBanEndMinute = 0;

    /**
     * Holds the event bus subscription, released in onDestroy; saveSubscription keeps only the
     * latest push save.
     */
    private CompositeSubscription subscriptions;
    private Subscription saveSubscription;

    @Override
    public void finish() {
        if (accountChanged) {
            eventBus.send(new AccountChanged());
        }
        if (pushChanged) {
            savePushSettings();
        }
        super.finish();
        overridePendingTransition(R.anim.right_end_in, R.anim.right_end_out);
    }

    @Override
    public String getName() {

        return ScreenName.Setting.name();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result counts, and the request code is matched against the ordinal of
        // MyAccountActivity in AroundConfig.ActivityName.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == AroundConfig.ActivityName.MyAccountActivity.ordinal()) {
            accountChanged = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_start_in, R.anim.right_start_out);
        // Injection must come before initViews, which uses sessionGuard and eventBus-backed
        // fields.
        activityComponent().inject(this);
        setContentView(R.layout.activity_settings);
        initViews();
        AroundApplication.getInstance().adjustLayoutAll(this);

        // Drops any earlier subscription before a new composite replaces it.
        if (subscriptions != null) subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        // Observed on the main thread because both handlers change views; a ToggleRequest only
        // ever turns the label off, and LocationStateChanged rechecks the latitude.
        subscriptions.add(eventBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            if (event instanceof ToggleRequest) {
                // 현재 GPS 사용 설정 상태 반영
                updateLocationText(((ToggleRequest) event).on);
            } else if (event instanceof LocationStateChanged) {
                // GPS 사용 설정 재확인
                refreshLocationState();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void refreshLocationState() {
        // null 안전 처리
        if (locationStateText == null) return;
        // No known latitude shows Off; otherwise On.
        if (AroundApplication.getInstance().getLatitude(false) == null) {
            locationStateText.setText(R.string.off);
        } else {
            locationStateText.setText(R.string.on);
        }
    }

    @Override
    protected void onPause() {
        // Saving on pause also covers leaving without finish, for example by switching apps.
        if (pushChanged) {
            savePushSettings();
        }
        super.onPause();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only for request code 2 with exactly one granted result; if GPS is on, location
        // updates start, otherwise the system location settings screen is opened so the user can
        // enable it.
        if (requestCode == 2
                && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (CommonUtils.isOnGps(this)) {
                AroundApplication.getInstance().startLocationUpdates();
            } else {
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(i);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only switches the label to Off; turning it On happens in initViews or
        // refreshLocationState.
        if (locationStateText != null
                && (!CommonUtils.isOnGps(this) || AroundApplication.getInstance().getLatitude(false) == null)) {
            locationStateText.setText(R.string.off);
        }

        // Refreshes the lock label on each resume, so a PIN set or removed elsewhere shows on
        // return.
        update();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.sendGaScreen(this.getName());
    }

    public void update() {
        User user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            sessionGuard.restart();
            return;
        }

        // A non-null PIN means the lock is on; the label may be unset if initViews returned early.
        if (user.getPin() != null) {
            if (lockStateText != null) lockStateText.setText(R.string.on);
        } else {
            if (lockStateText != null) lockStateText.setText(R.string.off);
        }
    }

    private void updateLocationText(boolean on) {
        if (locationStateText == null) return;

        // A true value leaves the current label as it is.
        if (on) {
            // not change
        } else {
            locationStateText.setText(R.string.off);
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.settings);

        View closeButton = findViewById(R.id.left);
        closeButton.setOnClickListener(new SettingsCloseListener(this));

        // 뉴스/댓글/좋아요 알림 On/Off 설정
        newsPushText = (TextView) findViewById(R.id.tv_news_push_desc);
        final Switch newsPushSwitch = (Switch) findViewById(R.id.sw_news_push_icon);
        commentPushText = (TextView) findViewById(R.id.tv_comment_push_desc);
        final Switch commentPushSwitch = (Switch) findViewById(R.id.sw_comment_push_icon);
        likePushText = (TextView) findViewById(R.id.tv_like_push_desc);
        final Switch likePushSwitch = (Switch) findViewById(R.id.sw_like_push_icon);

        vibText = (TextView) findViewById(R.id.tv_vib_desc);
        vibSwitch = (Switch) findViewById(R.id.sw_vib_icon);
        vibBanText = (TextView) findViewById(R.id.tv_vib_ban_desc);
        Switch vibBanSwitch = (Switch) findViewById(R.id.sw_vib_ban_icon);
        vibBanTimeLayout = findViewById(R.id.ll_vib_ban_time);
        vibBanStartText = (TextView) findViewById(R.id.tv_vib_ban_time_start);
        vibBanEndText = (TextView) findViewById(R.id.tv_vib_ban_time_end);

        // With no user the app restarts and the rest of the setup is skipped, leaving
        // lockStateText and locationStateText null; the null checks in other methods rely on this.
        User user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            sessionGuard.restart();
            return;
        }

        // A null Boolean counts as off, as for the comment and like flags below.
        if (user.getAllowPushNews() == null || !user.getAllowPushNews()) {
            newsPushSwitch.setChecked(false);
            newsPushText.setText(R.string.off_news_push);
        } else {
            newsPushSwitch.setChecked(true);
            newsPushText.setText(R.string.on_news_push);
        }

        if (user.getAllowPushComment() == null || !user.getAllowPushComment()) {
            commentPushSwitch.setChecked(false);
            commentPushText.setText(R.string.off_comment_push);
        } else {
            commentPushSwitch.setChecked(true);
            commentPushText.setText(R.string.on_comment_push);
        }

        if (user.getAllowPushLike() == null || !user.getAllowPushLike()) {
            likePushSwitch.setChecked(false);
            likePushText.setText(R.string.off_like_push);
        } else {
            likePushSwitch.setChecked(true);
            likePushText.setText(R.string.on_like_push);
        }

        // Listeners are attached after the starting states are set, so the setChecked calls above
        // do not fire them.
        newsPushSwitch.setOnCheckedChangeListener(new SettingsNewsPushSwitchListener(this));
        commentPushSwitch.setOnCheckedChangeListener(new SettingsCommentPushSwitchListener(this));
        likePushSwitch.setOnCheckedChangeListener(new SettingsLikePushSwitchListener(this));

        // 두근 알림 On/Off 설정
        boolean vibOn = AroundPreference.getInstance()
                .getBoolean(this, AroundConfig.PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION.name(), true);
        // The state is mirrored in both the selected and the checked flag.
        vibSwitch.setSelected(vibOn);
        if (vibOn) {
            vibSwitch.setChecked(true);
            vibText.setText(R.string.on_vib);
        } else {
            vibSwitch.setChecked(false);
            vibText.setText(R.string.off_vib);
        }
        vibSwitch.setOnCheckedChangeListener(new SettingsVibrationSwitchListener(this));

        // 두근 금지 On/Off 설정
        boolean vibBanOn = AroundPreference.getInstance()
                .getBoolean(this, AroundConfig.PreferenceKey.KEY_SETTINGS_PUSH_NOTIFY_VIBRATION_BAN.name(), false);
        if (vibBanOn) {
            vibBanSwitch.setChecked(true);
            vibBanText.setVisibility(View.VISIBLE);
            vibBanTimeLayout.setVisibility(View.VISIBLE);
        } else {
            vibBanSwitch.setChecked(false);
            vibBanText.setVisibility(View.GONE);
            vibBanTimeLayout.setVisibility(View.GONE);
        }

        // 두근금지 시간 설정
        vibBanStartHour = AroundPreference.getInstance()
                .getInt(this, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_HOUR.name(), vibBanStartHour);
        vibBanStartMinute = AroundPreference.getInstance()
                .getInt(this, AroundConfig.PreferenceKey.KEY_VIB_BAN_START_MINUTE.name(), vibBanStartMinute);
        vibBanEndHour = AroundPreference.getInstance()
                .getInt(this, AroundConfig.PreferenceKey.KEY_VIB_BAN_END_HOUR.name(), vibBanEndHour);
        vibBanEndMinute = AroundPreference.getInstance()
                .getInt(this, AroundConfig.PreferenceKey.KEY_VIB_BAN_END_MINUTE.name(), vibBanEndMinute);
        setTimeLabel(vibBanStartText, vibBanStartHour, vibBanStartMinute);
        setTimeLabel(vibBanEndText, vibBanEndHour, vibBanEndMinute);

        vibBanSwitch.setOnCheckedChangeListener(new SettingsVibrationBanSwitchListener(this));
        findViewById(R.id.ll_vib_ban_time_start).setOnClickListener(new SettingsStartTimeClickListener(this));
        findViewById(R.id.ll_vib_ban_time_end).setOnClickListener(new SettingsEndTimeClickListener(this));

        findViewById(R.id.rl_help).setOnClickListener(new SettingsHelpClickListener(this));
        findViewById(R.id.rl_program_info).setOnClickListener(new SettingsProgramInfoClickListener(this));

        // location on/off
        locationStateText = (TextView) findViewById(R.id.tv_location_state);
        // Unlike the other location checks, this one calls getLatitude without an argument.
        if (!CommonUtils.isOnGps(this) || AroundApplication.getInstance().getLatitude() == null) {
            locationStateText.setText(R.string.off);
        } else {
            locationStateText.setText(R.string.on);
        }
        findViewById(R.id.rl_location).setOnClickListener(new SettingsLocationClickListener(this));

        // only admin
        if (user.getUserType() != null && user.getUserType() == User.UserType.ADMIN) {
            findViewById(R.id.rl_article_cs).setVisibility(View.VISIBLE);
            boolean vis = AroundPreference.getInstance()
                    .getBoolean(this, AroundConfig.PreferenceKey.KEY_SETTINGS_CS_BUTTON.name(), true);
            Switch sw = (Switch) findViewById(R.id.sw_article_cs_icon);
            sw.setSelected(vis);
            if (vis) {
                sw.setChecked(true);
            } else {
                sw.setChecked(false);
            }
            sw.setOnCheckedChangeListener(new SettingsCsCheckedListener(this));
        }

        // 초대 메뉴는 초대 정보가 false 로 내려온 경우에만 노출
        View view = findViewById(R.id.rl_invite);
        // The invite row is hidden when the metadata or its invitation flag is null or true, and
        // shown only for an explicit false.
        if (AroundApplication.clientMeta() == null
                || AroundApplication.clientMeta().getInvitation() == null
                || AroundApplication.clientMeta().getInvitation()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new SettingsInviteClickListener(this));
        }

        findViewById(R.id.rl_myaccount).setOnClickListener(new SettingsMyAccountClickListener(this));

        lockStateText = (TextView) findViewById(R.id.tv_lock);
        if (user.getPin() != null) {
            lockStateText.setText(R.string.on);
        } else {
            lockStateText.setText(R.string.off);
        }
        findViewById(R.id.rl_lock).setOnClickListener(new SettingsPinLockClickListener(this));
    }

    private void savePushSettings() {
        User user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            sessionGuard.restart();
            return;
        }

        // Cleared before the request, so a failed save is not retried and its error is ignored.
        pushChanged = false;

        // Built from the current user, with the three push flags then set on it explicitly.
        UserSettings us = new UserSettings(user);
        us.setUid(AroundApplication.uniqueId());
        us.setAllowPushNews(user.getAllowPushNews());
        us.setAllowPushComment(user.getAllowPushComment());
        us.setAllowPushLike(user.getAllowPushLike());

        // Drops the previous save's subscription, so only the newest response updates the user.
        if (saveSubscription != null) saveSubscription.unsubscribe();
        saveSubscription = userRepository.updateUser(us).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (AroundApplication.user() != null && entity != null) {
                        // Copies back only the three push flags from the server's entity onto the
                        // current user.
                        AroundApplication.user().setAllowPushNews(entity.getAllowPushNews());
                        AroundApplication.user().setAllowPushComment(entity.getAllowPushComment());
                        AroundApplication.user().setAllowPushLike(entity.getAllowPushLike());
                    }
                }, e -> {
                    // do nothing
                });
    }

    final boolean isVibrationOff() {
        // True whenever the vibration switch is unchecked.
        return !vibSwitch.isChecked() ? true : false;
    }

    final void checkVibBanPeriod() {
        // 현재 시각이 두근 금지 시간에 포함되는지 확인한다.
        int startHour = vibBanStartHour;
        int startMinute = vibBanStartMinute;

        int endHour = vibBanEndHour;
        int endMinute = vibBanEndMinute;

        AbstractDateTime now = DateTime.now();
        // Compares minutes since midnight: start 22:00 is 1320, end 07:00 is 420. Since start is
        // not below end, the window wraps past midnight, so 23:30 (1410) and 03:00 (180) are both
        // inside. Both ends are excluded, and equal start and end leave out only that one minute.
        // The result is only logged.
        int nowM = now.getHourOfDay() * 60 + now.getMinuteOfHour();
        int startM = startHour * 60 + startMinute;
        int endM = endHour * 60 + endMinute;
        boolean isInside = startM < endM ? (startM < nowM && nowM < endM) : (startM < nowM || nowM < endM);

        if (isInside) {
            AppLog.d("isInside !!!");

        } else {
            AppLog.d("not isInside !!!");
        }
    }

    // time 을 변환
    final void setTimeLabel(TextView vibBanTimeText, int hour, int minute) {
        // A missing view is ignored.
        if (vibBanTimeText == null) return;
        String timeStr;
        // Converts to 12-hour time: hour 0 becomes AM 12, 12 stays PM 12, and 13 becomes PM 01, so
        // 0:05 is shown as the time_am string followed by "12:05".
        if (hour < 12) {
            if (hour == 0) hour = 12;
            timeStr = String.format(Locale.getDefault(), "%s %02d:%02d",
                    getString(R.string.time_am), hour, minute);
        } else {
            hour -= 12;
            if (hour == 0) hour = 12;
            timeStr = String.format(Locale.getDefault(), "%s %02d:%02d",
                    getString(R.string.time_pm), hour, minute);
        }
        vibBanTimeText.setText(timeStr);
    }
}
