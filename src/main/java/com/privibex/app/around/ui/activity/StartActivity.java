/*
 * Acts as the launch screen. It reads a deep link or push payload from the launching intent, then
 * either opens the main screen at once for a signed-in user or schedules StartActivityRouteTask
 * after a short delay. fetchClientMeta loads client metadata and picks one outcome: a maintenance
 * dialog, a forced or skippable update dialog, or login. A successful login sends a
 * LoginCompleteEvent and opens the main screen, or the PIN lock first, carrying aroundUrl or
 * notificationPayload with the link taking precedence. Both network subscriptions are kept in
 * fields so a repeated call replaces the earlier request and onDestroy can cancel both.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.AroundConfig.PreferenceKey;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.LoginCompleteEvent;
import com.privibex.app.around.model.ClientMeta;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.model.User;
import com.privibex.app.around.interops.RestClient;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.widget.PinLockManager;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.LinkParser;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.screen.Named;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.Serializable;

import javax.inject.Inject;

import me.leolin.shortcutbadger.ShortcutBadger;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartActivity extends BaseActivity implements Named {
    /**
     * Push payload from the launching intent. handleIntent sets it only when no link URL was
     * accepted, and it is forwarded to MainActivity.
     */
    Push notificationPayload = null;
    /**
     * Deep link URL accepted by LinkParser. When set, it is forwarded instead of
     * notificationPayload.
     */
    String aroundUrl = null;
    @Inject ArticleRepository apiService;
    /**
     * Held so that each new request cancels the previous one and onDestroy can release both.
     */
    private Subscription clientMetaSubscription, loginSubscription;

    /**
     * Rate-limits the skippable update prompt. It returns true when the stored version is empty or
     * differs from the server's latest version, or when the last prompt is more than a day old,
     * and each true result records that version and the current time. Example: after a prompt at
     * time T for the same version, a call at T plus one hour computes T minus 23 hours, which is
     * not later than T, so it returns false.
     */
    private boolean shouldShowUpdateDialog () {
        boolean bShow = false;

        // These defaults make a fresh install look as if it had never been prompted.
        String updateServerVersion = AroundPreference.getInstance().getString(this, PreferenceKey.KEY_UPDATE_VERSION.name(), "");
        long updateShowTime = AroundPreference.getInstance().getLong(this, PreferenceKey.KEY_UPDATE_TIME.name(), 0);

        long currentTimeInMillis = System.currentTimeMillis();

        ClientMeta clientMeta = AroundApplication.clientMeta();
        String newVersion = clientMeta.getVersion().getVersion();

        if (updateServerVersion.isEmpty() || !updateServerVersion.equals(newVersion)) {
            bShow = true;
        } else if ((currentTimeInMillis - 24 * 60 * 60 * 1000) > updateShowTime) {
            bShow = true;
        }

        // Recording only on a true result makes the one-day window count from the last prompt
        // actually shown.
        if (bShow) {
            AroundPreference.getInstance().putString(this, PreferenceKey.KEY_UPDATE_VERSION.name(), newVersion);
            AroundPreference.getInstance().putLong(this, PreferenceKey.KEY_UPDATE_TIME.name(), currentTimeInMillis);
        }

        return bShow;
    }
    /**
     * Offers update and skip buttons. The close button and outside touches are disabled, so only
     * the buttons or the key listener end the dialog.
     */
    private void showSkippableUpdateDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.update_title);
        dialog.closeButtonDisable();

        dialog.setMessage(R.string.update_message);

        dialog.setPositiveButton(R.string.update, new StartActivityMarketClickListener(this, dialog));
        dialog.setNegativeButton(R.string.skip, new StartActivityDialogListener(this, dialog));
        dialog.setOnKeyListener(new StartActivityBackKeyListener(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    /**
     * Compares the installed versionName with the server's latest version as three integer parts.
     * It returns false when the package lookup fails or the server version is null. It returns
     * true when either string does not split into exactly three parts, or when all three parts
     * match. Example: installed 1.2.3 against 1.3.0 ties on the first part and is lower on the
     * second, so the result is false.
     */
    private boolean isLatestVersion() {
        String currentVersionName = null;

        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();

            PackageInfo packageInfo = null;
            if (packageManager != null && packageName != null) {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            }

            if (packageInfo != null) {
                currentVersionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AroundConfig.TAG, e.toString());
            return false;
        }

        // The server version comes from the metadata stored by fetchClientMeta's success handler.
        ClientMeta clientMeta = AroundApplication.clientMeta();
        String newVersion = clientMeta.getVersion().getVersion();
        // The dot is wrapped in a character class because split takes a regular expression, where
        // a bare dot matches any character.
        String[] currentVersion = currentVersionName.split("[.]");
        boolean bResult = true;
        if (newVersion != null) {
            String[] version = newVersion.split("[.]");
            if (currentVersion.length == 3 && version.length == 3) {
                // The first part that differs decides the result, and later parts are not
                // examined.
                for (int i = 0; i < 3; i++) {
                    if (Integer.parseInt(currentVersion[i]) < Integer.parseInt(version[i])) {
                        return false;
                    } else if (Integer.parseInt(currentVersion[i]) > Integer.parseInt(version[i])) {
                        return true;
                    }
                }
            }
        } else {
            bResult = false;
        }

        return bResult;
    }
    /**
     * Uses the same three-part comparison as isLatestVersion, but against the minimum required
     * version. A null minimum returns false, which sends the caller to the forced update dialog. A
     * mismatch in part count returns true. Example: installed 2.0.0 against a minimum of 1.9.9 is
     * higher on the first part, so the result is true.
     */
    private boolean meetsMinimumVersion() {
        String currentVersionName = null;

        try {
            PackageManager packageManager = getPackageManager();
            String packageName = getPackageName();

            PackageInfo packageInfo = null;
            if (packageManager != null && packageName != null) {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            }

            if (packageInfo != null) {
                currentVersionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(AroundConfig.TAG, e.toString());
            return false;
        }

        ClientMeta clientMeta = AroundApplication.clientMeta();

        String newVersion = clientMeta.getVersion().getMinimumRequiredVersion();
        String[] currentVersion = currentVersionName.split("[.]");
        boolean bResult = true;
        if (newVersion != null) {
            String[] version = newVersion.split("[.]");
            if (currentVersion.length == 3 && version.length == 3) {
                for (int i = 0; i < 3; i++) {
                    if (Integer.parseInt(currentVersion[i]) < Integer.parseInt(version[i])) {
                        return false;
                    } else if (Integer.parseInt(currentVersion[i]) > Integer.parseInt(version[i])) {
                        return true;
                    }
                }
            }
        } else {
            bResult = false;
        }

        return bResult;
    }
    /**
     * Fetches client metadata on an io thread and handles the results on the main thread. On
     * success the metadata is first stored in the application. The completion handler then reads
     * it back and chooses, in this order, the maintenance dialog, the forced update, the skippable
     * update, or login. A failure shows a dialog whose exits all finish the activity.
     */
    private void fetchClientMeta() {
        // Cancelling the earlier request keeps a retry from delivering two sets of callbacks.
        if (clientMetaSubscription != null) {
            clientMetaSubscription.unsubscribe();
        }

        clientMetaSubscription = apiService.getClientMeta()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(clientMeta -> {
                            AroundApplication.setClientMeta(clientMeta);
                        }

                        , error -> {
                            final MessageDialog dialog = new MessageDialog(this);

                            dialog.setTitle("알림");
                            dialog.closeButtonDisable();

                            // The message depends on connectivity, so an offline device gets the
                            // network message instead of the generic one.
                            if (CommonUtils.isOnline(StartActivity.this)) {
                                dialog.setMessage(R.string.force_close_message);
                            } else {
                                dialog.setMessage(R.string.force_close_invalid_network_message);
                            }

                            dialog.setPositiveButton(getString(R.string.confirm), v -> {
                                MessageDialog.dismiss(dialog);
                                StartActivity.this.finish();
                            });

                            // Returning false leaves the back key to the dialog's own handling
                            // after finish has been called.
                            dialog.setOnKeyListener((d, keyCode, event) -> {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    finish();
                                }

                                return false;
                            });

                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                        , () -> {
                            // Under the RxJava contract this runs only when the stream did not
                            // fail. If a value was emitted, the metadata read here is the one the
                            // success handler stored.
                            ClientMeta clientMeta = AroundApplication.clientMeta();
                            if (clientMeta.getServerMaintenanceMessage() != null) {
                                final MessageDialog dialog = new MessageDialog(this);
                                dialog.setTitle(R.string.server_maintenance);
                                dialog.closeButtonDisable();

                                // An empty maintenance message still shows the dialog, but with
                                // the built-in server_maintenance_message text.
                                if (clientMeta.getServerMaintenanceMessage() != null &&
                                        clientMeta.getServerMaintenanceMessage().length() > 0) {
                                    dialog.setMessage(clientMeta.getServerMaintenanceMessage());
                                } else {
                                    dialog.setMessage(R.string.server_maintenance_message);
                                }

                                // Both the confirm button and the back key dismiss the dialog and
                                // finish the activity.
                                dialog.setPositiveButton(R.string.confirm, v -> {
                                    MessageDialog.dismiss(dialog);
                                    StartActivity.this.finish();
                                });

                                dialog.setOnKeyListener((d, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        MessageDialog.dismiss(dialog);
                                        StartActivity.this.finish();
                                    }

                                    return false;
                                });

                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            } else if (!isLatestVersion()) {
                                if (!meetsMinimumVersion()) { // 현재 버전이 minimum_required_version보다 작을땐 무조건 업데이트 유도 대화상자 표시
                                    showForceUpdateDialog();
                                } else {
                                    // Inside the one-day window the skippable prompt is skipped
                                    // and login starts directly.
                                    if (shouldShowUpdateDialog()) {
                                        showSkippableUpdateDialog();
                                    } else {
                                        login();
                                    }
                                }
                            } else {
                                // 최신 버전일 땐 바로 로그인합니다.
                                login();
                            }
                        }
                );
    }

    /**
     * Runs the metadata fetch again. fetchClientMeta cancels any request still pending.
     */
    final void retryClientMeta () {
        fetchClientMeta();
    }
    /**
     * Logs in with the old unique id. The success handler stores the user, the completion handler
     * navigates, and failures branch on the server error code.
     */
    final void login() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        loginSubscription = apiService.login(AroundApplication.oldUniqueId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(user -> {
                    AroundApplication.setUser(user);
                }, error -> {
                    // Only the USER-NOT-FOUND code leads to the tutorial. Any other failure,
                    // including one with no parsed response, shows the generic message dialog.
                    ApiResponse errorResponse = NetworkErrors.networkFailResponse (error);

                    // 가입되어 있지 않으면, 가입유도 창으로 이동.
                    if (errorResponse != null && errorResponse.getCode() != null && errorResponse.getCode().equals("USER-NOT-FOUND")) {
                        // 가입 실패 메시지 가져오기
                        String joinFailMessage = null;
                        AroundApplication app = ((AroundApplication)(getApplicationContext()));

                        // A non-empty join failure message from the router shows a dialog in place
                        // of the tutorial and stops here.
                        if (app.getRouter() != null) {
                            joinFailMessage = app.getRouter().getJoin_fail_message();
                        }

                        if (joinFailMessage != null && !joinFailMessage.isEmpty()) {
                            showMessageDialog(joinFailMessage);
                            return;
                        }

                        Intent intent = new Intent(StartActivity.this, TutorialActivity.class);
                        // These flags start the tutorial in a new task and clear any activities
                        // above an existing instance, and then this screen finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        StartActivity.this.startActivity(intent);
                        finish();
                    } else {    // 그외의 로그인오류
                        showMessageDialog(getString(R.string.force_close_message));
                    }
                }, () -> {
                    // Runs only after a login that did not fail. A non-empty login failure message
                    // from the router shows a dialog and returns before LoginCompleteEvent is
                    // sent.
                    AroundApplication app = ((AroundApplication)(getApplicationContext()));

                    // 로그인 실패 대화 상자 표시
                    if (app.getRouter() != null) {
                        String loginFailMessage = app.getRouter().getLogin_fail_message();

                        if (loginFailMessage != null && !loginFailMessage.isEmpty()) {
                            showMessageDialog(loginFailMessage);
                            return;
                        }
                    }

                    // The event is sent before the PIN check, so listeners learn of the login even
                    // while the PIN lock is still pending.
                    AroundApplication.getInstance().bus().send(new LoginCompleteEvent());

                    // PIN코드가 있을 경우, PIN코드창으로 이동.
                    if (AroundApplication.user().getPin() != null) {
                        // A stored PIN routes through the PIN lock dialog with
                        // StartExchangeListener, instead of opening MainActivity here.
                        PinLockManager.INSTANCE.setPinListener(new StartExchangeListener(this));
                        PinLockManager.INSTANCE.showPinLockDialog();
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        // Only one extra is forwarded, and the link wins over the push payload.
                        if (aroundUrl != null) {
                            intent.putExtra("aroundUrl", aroundUrl);
                        } else if (notificationPayload != null) {
                            intent.putExtra(Push.BUNDLE_KEY, notificationPayload);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        this.startActivity(intent);
                        this.finish();
                    }
                });
    }
    /**
     * Uses the same title and message as the skippable dialog, but the negative button is labeled
     * force_close instead of skip. This dialog is reached when meetsMinimumVersion returns false.
     */
    private void showForceUpdateDialog() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.update_title);
        dialog.closeButtonDisable();

        dialog.setMessage(R.string.update_message);
        dialog.setPositiveButton(R.string.update, new MarketLinkClickListener(this, dialog));
        dialog.setNegativeButton(R.string.force_close, new DialogDismissClickListener(this, dialog));
        dialog.setOnKeyListener(new StartActivityKeyListener2(this, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    final void initConfig2() {
        // Retrieve Config data from the server.
        // 설정 값 가져오기.
        AroundApplication.getInstance().initConfig(new StartActivityExchangeListener(this));
    }
    /**
     * Picks the text in priority order: the network message when offline, then the given message,
     * then force_close_message when the message is null. Example: showMessageDialog(null) while
     * online shows force_close_message.
     */
    private void showMessageDialog(String message) {
        final MessageDialog dialog = new MessageDialog(this);

        dialog.setTitle("알림");
        dialog.closeButtonDisable();

        if (!CommonUtils.isOnline(StartActivity.this)) {
            dialog.setMessage(R.string.force_close_invalid_network_message);
        } else if (message != null) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage(R.string.force_close_message);
        }

        dialog.setPositiveButton(getString(R.string.confirm), new StartActivityDialogClickListener(this, dialog));
        dialog.setOnKeyListener(new StartActivityKeyListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Cancels all pending RestClient requests only when the application has a current activity and
     * the call is on the UI thread. Any exception from cancelling is swallowed, so finishing still
     * goes ahead. The fade transition matches the one applied in onCreate.
     */
    @Override
    public void finish() {
        if (AroundApplication.getInstance().getActivity() != null && CommonUtils.isUiThread()) {
            try {
                RestClient.getInstance().cancelAllRequests();
            } catch (Exception ignore) {
            }
        }
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public String getName() {
        return ScreenName.Splash.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Injection fills apiService, which both fetchClientMeta and login depend on.
        activityComponent().inject(this);

        // Google Analytics 로거 설정
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.getLogger().setLogLevel(0);

        // 디바이스 정보 업데이트
        AroundApplication.getInstance().initializeDeviceInfo();

        setContentView(R.layout.activity_start);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 상태바 영역까지 레이아웃 확장
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Resizes all layouts on the screen for this device.
        AroundApplication.getInstance().adjustLayoutAll(this);

        // Initialize the app badge count on the application icon in the launcher.
        clearBadgeCount();

        // Initialize Payload
        notificationPayload = null;

        // Process the intent message received in onCreate.
        handleIntent (getIntent()); // aroundUrl, notificationPayload

        // handleIntent must run before this branch because the branch reads aroundUrl and
        // notificationPayload. A signed-in user launched with a link or push payload skips the
        // startup path. Everyone else goes through the delayed route task.
        User user = AroundApplication.user();
        if (user != null && (aroundUrl != null || notificationPayload != null)) {
            // Provides autologin and accesses content from links from other applications or notification.
            if (user.getPin() != null && AroundApplication.getInstance().isForeground() == false) {
                // With a PIN set and the app not in the foreground, the PIN lock is shown first
                // and StartActivityExchangeListener2 takes the result.
                PinLockManager.INSTANCE.setPinListener(new StartActivityExchangeListener2(this));
                PinLockManager.INSTANCE.showPinLockDialog();
            } else if (user.getPin() != null && PinLockManager.INSTANCE.isShowingPinLockDialog() == true) {
                // When a PIN dialog is already showing, its listener is replaced first, then the
                // dialog is dismissed and shown again.
                PinLockManager.INSTANCE.setPinListener(new StartActivityLoadListener(this));
                PinLockManager.INSTANCE.dismissPinLockDialog();
                PinLockManager.INSTANCE.showPinLockDialog();
            } else {
                // The application's current activity supplies the context for this intent. The
                // flags match those used after login.
                Intent intent = new Intent(AroundApplication.getInstance().getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                if (aroundUrl != null) {
                    intent.putExtra("aroundUrl", aroundUrl);
                } else if (notificationPayload != null) {
                    intent.putExtra(Push.BUNDLE_KEY, notificationPayload);
                }

                this.startActivity(intent);
                this.finish();
            }
        } else {
            // 50 밀리세컨드 뒤에 실행
            Handler handler = new Handler();
            // A Handler created here posts to the main thread, so the task runs after onCreate has
            // returned.
            handler.postDelayed(new StartActivityRouteTask(this), 50);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Cancelling both subscriptions stops their callbacks from showing dialogs or starting
        // activities for a destroyed screen.
        if (clientMetaSubscription != null) {
            clientMetaSubscription.unsubscribe();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();

        // Reports the Splash screen name on every start, including returns from the background.
        Analytics.sendGaScreen(getName());
    }

    /**
     * Sets aroundUrl from a link that LinkParser accepts. Only when no link was accepted does it
     * look for a Push payload in the extras. A null intent leaves both fields unchanged.
     */
    private void handleIntent (Intent intent) {
        if (intent == null) {
            return;
        }

        // 링크를 통해 실행된 경우
        if (intent.getData() != null) {
            String deepLinkUrl = getIntent().getData().toString();

            // URL 링크가 설정되어 있는지 확인한다.
            if (LinkParser.isAroundUrl(deepLinkUrl)) {
                this.aroundUrl = deepLinkUrl;
            }
        }

        // 푸시 메시지를 통해 실행된 경우
        if (this.aroundUrl == null) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Serializable payloadObject = bundle.getSerializable(Push.BUNDLE_KEY);
                    // The instanceof check ignores any other serializable stored under the same
                    // key, and the catch ignores any failure while reading the extras.
                    if (payloadObject != null && payloadObject instanceof Push) {
                        notificationPayload = (Push) payloadObject;
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }
    /**
     * A stored value of -1 triggers a one-time badge reset. Writing 0 before removing the badge
     * means later launches skip this step, even if removal throws.
     */
    private void clearBadgeCount() {
        // Check whether the badge count key in the app's preferences is -1(New installation or Cleared intentionally).
        int count = AroundPreference.getInstance().getInt(this, PreferenceKey.KEY_APP_BADGE_COUNT.name(), -1);

        if (count == -1) {
            AroundPreference.getInstance().putInt(this, PreferenceKey.KEY_APP_BADGE_COUNT.name(), 0);

            // Removes the badge count from the application icon in the launcher.
            try {
                ShortcutBadger.removeCount(this);
            } catch (Exception ignore) {
            }
        }
    }
}
