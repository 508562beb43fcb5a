/*
 * Hosts the app's main screen: a pager of four tab containers, a custom bottom tab bar, and a left
 * drawer menu, and implements MainView so the injected presenter can drive navigation and dialogs.
 * onCreate sets things up in a fixed order: inject, bind views, restart the app if there is no
 * user, build the tabs and drawer, attach the presenter, load the notice, register the push
 * receiver, post intent handling, check for an emulator, then subscribe to the event bus. The
 * field currentPage is shared by selectTab, the tab click handlers, state saving, and every goTo
 * method, which push new screens onto the MainTabFragment at that index of the fragment manager's
 * list. The event bus flows both ways: incoming events update the badge and tab bar, while tab
 * reselection and activity results are sent out on it. finish tears down the pin lock, the media
 * manager and application state before the activity closes.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.event.AllNotificationsReadEvent;
import com.privibex.app.around.event.UnreadNotificationEvent;
import com.privibex.app.around.event.ScrollToTopEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.CardPassedEvent;
import com.privibex.app.around.event.RewindEvent;
import com.privibex.app.around.event.PassedEmptyEvent;
import com.privibex.app.around.event.DiscoverTabReselectedEvent;
import com.privibex.app.around.data.IgnoredEvent;
import com.privibex.app.around.event.MyStoryTabReselectedEvent;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.event.TabModeRequest;
import com.privibex.app.around.model.Announcement;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.KeyValue;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.contract.MainView;
import com.privibex.app.around.common.widget.AnimatedExpandableListView;
import com.privibex.app.around.data.push.GcmRegistrationIntentService;
import com.privibex.app.around.ui.adapter.TitledFragmentStatePagerAdapter;
import com.privibex.app.around.ui.adapter.LeftMenuAdapter;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.fragment.ArticleDetailFragment;
import com.privibex.app.around.ui.fragment.DynamicArticleFragment;
import com.privibex.app.around.ui.fragment.ManagementFollowHashtagFragment;
import com.privibex.app.around.ui.fragment.MainTabFragment;
import com.privibex.app.around.ui.fragment.NearArticleFragment;
import com.privibex.app.around.ui.fragment.NewArticleFragment;
import com.privibex.app.around.ui.fragment.PassedArticleFragment;
import com.privibex.app.around.ui.fragment.PopularArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedHashtagArticleFragment;
import com.privibex.app.around.ui.fragment.SearchedSomeoneArticleFragment;
import com.privibex.app.around.ui.widget.PinLockManager;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.EmulatorUtil;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.lib.widget.EditTextPlus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends BaseActivity implements MainView {
    public static final String GESTURE_TIP_CARD = "gesture_tip_card";
    /**
     * Request code taken from the enum constant's ordinal; both the write tab and goToWriteEmotion
     * start the write screen with it, so onActivityResult treats returns from either the same way.
     */
    private final static int WRITE_REQUEST_CODE = AroundConfig.ActivityName.ArticleWriteActivityFromMain.ordinal();
    /**
     * Index 0 to 3 of the selected tab; it is at once the pager item, the index into tabViews and
     * the index into getFragments() used by the goTo methods, and it survives recreation under the
     * "current_page" key.
     */
    private int currentPage = 0;

    @Inject ArticleRepository aroundService;
    @Inject AroundPreferences preferences;
    @Inject MainPresenter presenter;
    /**
     * Paused and then released in finish, so it is not used after the activity closes.
     */
    @Inject MediaPlayManager messageBus;
    /**
     * App-wide event bus: onCreate subscribes to it for badge, tab-mode and around-icon events,
     * and this class sends reselection and ActivityResultEvent events on it.
     */
    @Inject EventBus rxBus;
    /**
     * Used wherever AroundApplication.user() turns out to be null, instead of continuing without a
     * user.
     */
    @Inject AppRestarter restarter;

    @BindView(R.id.pager) ViewPagerFixed mPager;
    @BindView(R.id.ll_main_tab_bar) View mMainTabBar;
    @BindView(R.id.rl_main_tab_around) View mMainTabAround;
    @BindView(R.id.rl_main_tab_discover) View mMainTabDiscover;
    @BindView(R.id.rl_main_tab_write) View mMainTabWrite;
    @BindView(R.id.rl_main_tab_alarm) View mMainTabAlarm;
    @BindView(R.id.rl_main_tab_me) View mMainTabMe;
    @BindView(R.id.v_main_tab_write_bg) View mMainTabWriteBg;
    /**
     * Alarm-tab badge, shown by UnreadNotificationEvent and hidden (layout space kept) by
     * AllNotificationsReadEvent.
     */
    @BindView(R.id.tv_main_tab_alarm_noti) View mMainTabAlarmNoti;
    @BindView(R.id.tv_main_tab_around_icon) TextView mMainTabAroundIcon;
    @BindView(R.id.tv_main_tab_discover_icon) TextView mMainTabDiscoverIcon;
    @BindView(R.id.tv_main_tab_alarm_icon) TextView mMainTabAlarmIcon;
    @BindView(R.id.tv_main_tab_me_icon) TextView mMainTabMeIcon;
    @BindView(R.id.tv_main_tab_write_icon) TextView mMainTabWriteIcon;

    @BindView(R.id.dl_main) DrawerLayout mDrawerLayout;
    @BindView(R.id.left_view_layout) View mDrawerView;
    @BindView(R.id.elv_list) AnimatedExpandableListView mLeftMenuListView;

    private LeftMenuAdapter leftMenuAdapter;

    private MessageDialog postcardDialog;
    private MessageDialog gpsDialog;
    private MessageDialog waitDialog;
    private MessageDialog closeDialog;
    /**
     * Set when a timed wait dialog is shown; its key listener measures elapsed time against 10000
     * ms from this value.
     */
    private long waitStartTime;
    private TitledFragmentStatePagerAdapter pagerAdapter;

    /**
     * The four page tabs in pager order; the write tab is not in it because it opens an activity
     * instead of a page.
     */
    private View[] tabViews;
    private CharSequence aroundIconBack;
    private CharSequence aroundIconThin;
    /**
     * The glyph the around tab shows in most states, switched between aroundIconBack and
     * aroundIconThin by card events and reused by selectTab and translucent mode.
     */
    private CharSequence aroundIconCurrent;
    private CharSequence aroundIcon;
    private CharSequence discoverIconThin;
    private CharSequence discoverIcon;
    private CharSequence alarmIconThin;
    private CharSequence alarmIcon;
    private CharSequence meIconThin;
    private CharSequence meIcon;

    /**
     * Colour, selectors and write backgrounds for the opaque (mode 0) and translucent (mode 1) tab
     * bar looks applied by updateTabBar.
     */
    private int tabBarColor;
    private int writeBackgroundRes;
    private int translucentWriteBackgroundRes;
    private ColorStateList iconColorSelector;
    private ColorStateList translucentIconColorSelector;

    private int lineDrawableRes;
    private int translucentLineDrawableRes;
    /**
     * Kept so onDestroy can cancel a pending emulator check.
     */
    private Subscription emulatorSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        AroundApplication.getInstance().initializeDeviceInfo();
        warnDebugMode();

        // Injection must happen before any @Inject field is read, and setContentView must come
        // before ButterKnife.bind because binding looks views up in the inflated layout.
        activityComponent().inject(this);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // On API 16 and later the content is laid out behind the status bar, with stable insets so
        // showing or hiding system bars does not shift the layout.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Returning here skips tab setup, the presenter and all subscriptions; code further down
        // such as loadNotice and buildLeftMenuData reads user() without a null check and depends
        // on this guard.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            restarter.restart();
            return;
        }

        // The device's default account is sent to userHash only when it differs from the stored
        // email, and the stored email changes only on success, so a failed call is retried on the
        // next launch; errors are ignored.
        String preferenceEmail = AppUtils.getDefaultAccount(this, true);
        if (preferenceEmail != null && !preferenceEmail.equals(preferences.getEmail(""))) {
            KeyValue keyValue = new KeyValue();
            keyValue.setUid(AroundApplication.uniqueId());
            keyValue.setValue(preferenceEmail);
            aroundService.userHash(keyValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> preferences.putEmail(preferenceEmail), error -> {
                    });
        }

        AroundApplication.getInstance().getCommentHints();

        // The GPS prompt appears only when the app uses location and GPS is off; showGpsDialog
        // further applies the user's "don't show again" choice.
        if (AroundApplication.getInstance().isAppLocation()) {
            if (!CommonUtils.isOnGps(this)) {
                showGpsDialog();
            }
        }

        // Tab icons are text glyphs, so they are switched with setText and coloured with
        // setTextColor rather than swapped as images.
        Resources resources = getResources();
        aroundIconBack = resources.getText(R.string.icon_tb_around_back);
        aroundIconThin = resources.getText(R.string.icon_tb_around_thin);
        // Starts on the thin glyph until an CardPassedEvent arrives.
        aroundIconCurrent = aroundIconThin;
        aroundIcon = resources.getText(R.string.icon_tb_around);
        discoverIconThin = resources.getText(R.string.icon_tb_discover_thin);
        discoverIcon = resources.getText(R.string.icon_tb_discover);
        alarmIconThin = resources.getText(R.string.icon_tb_alarm_thin);
        alarmIcon = resources.getText(R.string.icon_tb_alarm);
        meIconThin = resources.getText(R.string.icon_tb_me_thin);
        meIcon = resources.getText(R.string.icon_tb_me);

        tabBarColor = resources.getColor(R.color.main_tab_color);
        iconColorSelector = ContextCompat.getColorStateList(this, R.color.main_tab_icon_color_selector);
        translucentIconColorSelector = ContextCompat.getColorStateList(this, R.color.main_tab_translucent_icon_color_selector);

        lineDrawableRes = R.drawable.main_tab_line_selector;
        translucentLineDrawableRes = R.drawable.main_tab_translucent_line_selector;

        writeBackgroundRes = R.drawable.main_tab_write_bg;
        translucentWriteBackgroundRes = R.drawable.main_tab_write_translucent_bg;

        // Must follow the loads above, because selectTab(0) at the end of setupTabs writes these
        // glyphs into the tab views.
        setupTabs();

        presenter.attachView(this);

        loadNotice();

        registerPushReceiver();

        // GCM 등록
        startGcmService();

        // Runs after presenter.attachView, so onAroundUrl and onPush already have a view to call
        // back into, and once the pager is attached to the window, so the tab fragments a link
        // opens in exist (the pager makes none before).
        mPager.post(() -> handleIntent(getIntent()));

        checkEmulator();

        // Any earlier composite is cancelled before being replaced, so only one bus subscription
        // feeds this activity.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        this.subscriptions = new CompositeSubscription();
        // Observed on the main thread because every branch touches views; event types not listed
        // below fall through and are ignored.
        this.subscriptions.add(rxBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // IgnoredEvent is matched first and deliberately does nothing.
                    if (o instanceof IgnoredEvent) {
                    } else if (o instanceof UnreadNotificationEvent) {
                        mMainTabAlarmNoti.setVisibility(View.VISIBLE);
                    } else if (o instanceof AllNotificationsReadEvent) {
                        // Clears the push counter and launcher badge as well as the tab dot, so
                        // all three agree after everything is read.
                        AppUtils.resetPushCount(this);
                        AppUtils.resetAppBadge(this);
                        mMainTabAlarmNoti.setVisibility(View.INVISIBLE);
                    } else if (o instanceof TabModeRequest) {
                        updateTabBar(((TabModeRequest) o).tabMode);
                    } else if (o instanceof CardPassedEvent) {
                        updateAroundIcon(true);
                    } else if (o instanceof PassedEmptyEvent) {
                        updateAroundIcon(false);
                    }
                })
        );

        String androidVersion = android.os.Build.VERSION.RELEASE;
        // Stays null if the package info cannot be read; the presenter then receives a null app
        // version.
        String appVersion = null;
        try {
            PackageManager packageManager = MainActivity.this.getPackageManager();
            String packageName = MainActivity.this.getPackageName();
            if (packageManager != null && packageName != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    appVersion = packageInfo.versionName;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        // Called last, when the tabs, drawer and bus subscription already exist.
        presenter.onCreate(androidVersion, appVersion);
    }

    private CompositeSubscription subscriptions;

    @Override
    protected void onDestroy() {
        // Cleanup mirrors onCreate: bus and emulator subscriptions are cancelled, the receiver is
        // unregistered and nulled, and the presenter is detached before the superclass runs.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        if (this.emulatorSubscription != null) {
            this.emulatorSubscription.unsubscribe();
        }
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        presenter.detachView();
        super.onDestroy();
    }

    private void setupTabs() {
        AroundApplication.getInstance().adjustLayoutAll(this);
        createLeftMenu();

        // Page order 0 around, 1 discover, 2 alarm, 3 me must match tabViews and the fixed
        // getFragments() indexes used in the click handlers and onActivityResult.
        MainTabFragment aroundFragment = MainTabFragment.newInstance(0);
        MainTabFragment discoverFragment = MainTabFragment.newInstance(1);
        MainTabFragment alarmFragment = MainTabFragment.newInstance(2);
        MainTabFragment meFragment = MainTabFragment.newInstance(3);

        pagerAdapter = new TitledFragmentStatePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addPage("어라운드", aroundFragment);
        pagerAdapter.addPage("디스커버리", discoverFragment);
        pagerAdapter.addPage("알람", alarmFragment);
        pagerAdapter.addPage("ME", meFragment);
        currentPage = 0;
        mPager.setAdapter(pagerAdapter);
        // The limit equals the page count (4), so every tab container stays alive; the code that
        // reads getFragments() by tab index depends on all four being present.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mPager.setPagingEnabled(false);

        tabViews = new View[4];
        tabViews[0] = mMainTabAround;
        tabViews[1] = mMainTabDiscover;
        tabViews[2] = mMainTabAlarm;
        tabViews[3] = mMainTabMe;

        // 선택된 탭을 다시 누르면 백스택을 비우거나, 백스택이 없으면 이벤트를 보냄
        mMainTabAround.setOnClickListener(v -> {
            // The size check protects index 0, and only a visible MainTabFragment reacts; an empty
            // stack sends RewindEvent instead of popping.
            if (currentPage != 0) {
                selectTab(0);
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                        MainTabFragment tabFragment = (MainTabFragment) fragment;
                        if (tabFragment.getBackStackEntryCount() > 0) {
                            tabFragment.onPopBackStackAll();
                        } else {
                            rxBus.send(new RewindEvent());
                        }
                    }
                }
            }
        });
        // Same reselect pattern for tab 1, which sends DiscoverTabReselectedEvent when the tab's
        // stack is already empty.
        mMainTabDiscover.setOnClickListener(v -> {
            if (currentPage != 1) {
                selectTab(1);
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 1) {
                    Fragment fragment = fragments.get(1);
                    if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                        MainTabFragment tabFragment = (MainTabFragment) fragment;
                        if (tabFragment.getBackStackEntryCount() > 0) {
                            tabFragment.onPopBackStackAll();
                        } else {
                            rxBus.send(new DiscoverTabReselectedEvent());
                        }
                    }
                }
            }
        });
        // The content height passed is 72% of the screen height, truncated; for example, a 1920 px
        // screen gives 1382. The intent's context is the application's current activity, but it is
        // started for a result from this one.
        mMainTabWrite.setOnClickListener(v -> {
            Activity activity = AroundApplication.getInstance().getActivity();
            Intent intent = new Intent(activity, ArticleWriteActivity.class);
            intent.putExtra("content_height", (int) (AroundApplication.getInstance().getScreenHeight() * 0.72f));
            startActivityForResult(intent, WRITE_REQUEST_CODE);
        });
        // Same reselect pattern for tab 2; with an empty stack it sends ScrollToTopEvent.
        mMainTabAlarm.setOnClickListener(v -> {
            if (currentPage != 2) {
                selectTab(2);
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 2) {
                    Fragment fragment = fragments.get(2);
                    if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                        MainTabFragment tabFragment = (MainTabFragment) fragment;
                        if (tabFragment.getBackStackEntryCount() > 0) {
                            tabFragment.onPopBackStackAll();
                        } else {
                            rxBus.send(new ScrollToTopEvent());
                        }
                    }
                }
            }
        });
        // Same reselect pattern for tab 3; with an empty stack it sends MyStoryTabReselectedEvent.
        mMainTabMe.setOnClickListener(v -> {
            if (currentPage != 3) {
                selectTab(3);
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 3) {
                    Fragment fragment = fragments.get(3);
                    if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                        MainTabFragment tabFragment = (MainTabFragment) fragment;
                        if (tabFragment.getBackStackEntryCount() > 0) {
                            tabFragment.onPopBackStackAll();
                        } else {
                            rxBus.send(new MyStoryTabReselectedEvent());
                        }
                    }
                }
            }
        });

        // Sets the initial selection and icon states once every tab view has its listener.
        selectTab(0);
    }

    private void checkEmulator() {
        // Only devices that EmulatorUtil flags are checked with the server, which receives the
        // unique id and the build fields; a null value counts as false and request errors are
        // ignored.
        if (EmulatorUtil.isEmulator()) {
            emulatorSubscription = aroundService.isEmulator(AroundApplication.uniqueId(), Build.PRODUCT, Build.MANUFACTURER,
                    Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.FINGERPRINT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(booleanWrapperApiResponse -> {
                        boolean isEmulator = booleanWrapperApiResponse.getValue() != null ? booleanWrapperApiResponse.getValue() : false;
                        if (isEmulator) {
                            Analytics.sendGaEvent("에뮬레이터", "login", AroundApplication.uniqueId());
                            // closeable follows the config's force_close_for_emulator flag.
                            showEmulatorDialog(AroundApplication.config().getForce_close_for_emulator() == true);
                        }
                    }, throwable -> {
                    });
        }
    }

    /**
     * When closeable is true, the close button is disabled, the force-close message is used, and
     * both confirm and back finish the activity; when false, confirm only dismisses the dialog.
     * Touching outside never cancels it.
     */
    private void showEmulatorDialog(boolean closeable) {
        // Built on the application's current activity, so it appears over whichever screen is in
        // front when the check returns.
        MessageDialog messageDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        messageDialog.setTitle("알림");
        if (closeable) {
            messageDialog.closeButtonDisable();
        }
        if (closeable) {
            messageDialog.setMessage(R.string.emulator_message_force_close);
        } else {
            messageDialog.setMessage(R.string.emulator_message);
        }
        messageDialog.setPositiveButton(getString(R.string.confirm), v -> {
            MessageDialog.dismiss(messageDialog);
            if (closeable) {
                finish();
            }
        });
        if (closeable) {
            messageDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                // Returning false still lets the dialog handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return false;
            });
        }
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
    }

    private void warnDebugMode() {
        // Shows the warning toast whenever the configured server URI differs from the single
        // literal compared here.
        if (!"https://api-server.example".equals(AroundConfig.SERVER_URI)) {
            ToastUtil.show("Warning: Debug Mode !!!");
        }
    }

    private void loadNotice() {
        // Admin users read the beta notice document; everyone else reads the regular one.
        final String uri = AroundApplication.user().getUserType() == User.UserType.ADMIN
            ? "https://notice-bucket.example/docs/notice/android/notice_beta_ko"
            : "https://notice-bucket.example/docs/notice/android/notice_ko";
        // subscribeOn applies to the source wherever it appears, so the fetch runs on the io
        // scheduler and the result arrives on the main thread despite the call order.
        aroundService.getNotice(uri)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(notice -> {
                if (notice == null) {
                    return;
                }
                long noticeId = preferences.getNoticeId(0L);

                // A published notice with a new id is shown once and its id stored; for example,
                // stored 0 (the default) and a notice id of 5 shows the notice and stores 5, so
                // the next launch skips it. An unpublished notice is shown only to admins and is
                // never stored, so they see it on every launch.
                if (notice.getId() != noticeId) {
                    if (notice.isPublished()) {
                        showNoticeDialog(notice);
                        preferences.putNoticeId(notice.getId());
                    } else {
                        // Checked again here because this callback runs after the network call,
                        // when the user may no longer be set.
                        User user = AroundApplication.user();
                        if (user == null) {
                            Analytics.sendGaError("user null !!!");
                            restarter.restart();
                            return;
                        }
                        if (user.getUserType() != null && user.getUserType() == User.UserType.ADMIN) {
                            showNoticeDialog(notice);
                        }
                    }
                }
            }, throwable -> {
            });
    }

    /**
     * Builds five groups whose positions are fixed: 0 default, 1 recommendations, 2 followed
     * hashtags, 3 other, 4 outer shortcuts. The listeners in createLeftMenu branch on these exact
     * indexes. This method adds no entries to the lists of groups 0 to 2.
     */
    private void buildLeftMenuData() {
        ArrayList<LeftMenuAdapter.GroupItem> groupItems = new ArrayList<>();
        // 1. 기본 메뉴
        LeftMenuAdapter.GroupItem groupItem1 = new LeftMenuAdapter.GroupItem(false);
        groupItem1.title = getString(R.string.menu_default);
        groupItem1.top = true;
        groupItem1.arrow = false;
        groupItem1.recommendItems = new ArrayList<>();
        groupItems.add(groupItem1);

        // 2. 추천 해시태그 부분
        LeftMenuAdapter.GroupItem groupItem2 = new LeftMenuAdapter.GroupItem(false);
        groupItem2.title = getString(R.string.menu_recommend);
        groupItem2.recommendItems = new ArrayList<>();
        groupItems.add(groupItem2);

        // 3. 해시태그 팔로잉 부분
        LeftMenuAdapter.GroupItem groupItem3 = new LeftMenuAdapter.GroupItem(true);
        groupItem3.title = getString(R.string.menu_follow_hashtag);
        groupItem3.followingItems = new ArrayList<>();
        groupItems.add(groupItem3);

        // 4. 기타
        LeftMenuAdapter.GroupItem groupItem4 = new LeftMenuAdapter.GroupItem(false);
        groupItem4.title = getString(R.string.menu_other);
        groupItem4.arrow = false;
        groupItem4.otherMenuItems = new ArrayList<>();
        // 검색조건설정
        LeftMenuAdapter.OtherMenuItem item4_1 = new LeftMenuAdapter.OtherMenuItem();
        item4_1.type = LeftMenuAdapter.OtherMenuItem.OtherMenuType.SearchEnvironment;
        groupItem4.otherMenuItems.add(item4_1);
        // 환경설정
        LeftMenuAdapter.OtherMenuItem item4_2 = new LeftMenuAdapter.OtherMenuItem();
        item4_2.type = LeftMenuAdapter.OtherMenuItem.OtherMenuType.Settings;
        groupItem4.otherMenuItems.add(item4_2);
        // 도움말
        LeftMenuAdapter.OtherMenuItem item4_3 = new LeftMenuAdapter.OtherMenuItem();
        item4_3.type = LeftMenuAdapter.OtherMenuItem.OtherMenuType.HelpAndFeedback;
        groupItem4.otherMenuItems.add(item4_3);
        groupItems.add(groupItem4);

        // 5. 외부 바로가기
        LeftMenuAdapter.GroupItem groupItem5 = new LeftMenuAdapter.GroupItem(false);
        // The last group is marked not visible and takes its items straight from the user's outer
        // shortcuts.
        groupItem5.visible = false;
        groupItem5.outerItems = AroundApplication.user().getOuterShortcuts();
        groupItems.add(groupItem5);

        // Created only after the data is ready; createLeftMenu then attaches it to the list.
        leftMenuAdapter = new LeftMenuAdapter(this, preferences);
        leftMenuAdapter.setData(groupItems);
        leftMenuAdapter.notifyDataSetChanged();
    }

    private BroadcastReceiver pushReceiver = null;

    /**
     * Listens for five push actions. The null check keeps a second call from registering twice,
     * and onDestroy unregisters the receiver and resets the field to null.
     */
    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Push.PushAction.Info.name());
        intentFilter.addAction(Push.PushAction.Link.name());
        intentFilter.addAction(Push.PushAction.Exit.name());
        intentFilter.addAction(Push.PushAction.Online.name());
        intentFilter.addAction(Push.PushAction.Invitation.name());

        if (pushReceiver == null) {
            pushReceiver = new MainActivityBroadcastReceiver(this);
            registerReceiver(pushReceiver, intentFilter);
        }
    }

    private void startGcmService() {
        // GCM registration starts only when the Play Services check passes and a user exists;
        // otherwise the failure is reported and logged and nothing is started.
        if (AppUtils.checkPlayServices(this)) {
            if (AroundApplication.user() == null) {
                Analytics.sendGaError("user null !!!");
                restarter.restart();
                return;
            }
            Intent intent = new Intent(this, GcmRegistrationIntentService.class);
            startService(intent);
        } else {
            Analytics.sendGaError("No valid Google Play Services APK found.");
            Log.i(AroundConfig.TAG, "No valid Google Play Services APK found.");
        }
    }

    /**
     * Asks before finishing. The message is the stored custom close message, or the default
     * subtitle and text when none is stored. Tapping the message opens an editor.
     */
    void showCloseDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.confirm);
        String message = preferences.getCloseMessage(null);
        if (message == null) {
            dialog.setSubTitle(R.string.exit_sub_title);
            dialog.setMessage(R.string.do_you_want_to_exit);
        } else {
            dialog.setMessage(message);
        }
        TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
        messageTextView.setOnClickListener(v -> {
            // Prevents stacking a second editor while one is already showing.
            if (closeDialog != null && closeDialog.isShowing()) {
                return;
            }
            closeDialog = new MessageDialog(this);
            closeDialog.setTitle(R.string.close_dialog_title);
            // The editor input is limited to 256 characters and is prefilled with the close
            // dialog's current message, with the cursor placed at the end.
            closeDialog.addInput("메시지", "종료 메시지를 입력해보세요.", 256);
            final EditText input = (EditText) closeDialog.findViewById(R.id.input);
            if (input == null) {
                return;
            }
            TextView textView = (TextView) dialog.findViewById(R.id.message);
            if (textView != null && textView.getText() != null) {
                input.setText(textView.getText());
                input.setSelection(input.getText().length());
            }
            closeDialog.setPositiveButton(R.string.confirm, e -> {
                // Blank or whitespace-only input leaves both the shown message and the stored one
                // unchanged; non-blank text replaces both, so it appears on later launches too.
                if (input.getText() != null && !input.getText().toString().trim().isEmpty()) {
                    dialog.setMessage(input.getText().toString());
                    preferences.putCloseMessage(input.getText().toString());
                }
                if (null != closeDialog) {
                    closeDialog.dismiss();
                }
            });
            TextView positiveButton = closeDialog.getPositiveButton();
            input.addTextChangedListener(new HeaderWriteHolderViewBinder(this, input, positiveButton));
            closeDialog.setNegativeButton(R.string.cancel);
            closeDialog.show();
        });
        dialog.setPositiveButton(getString(R.string.yes), e -> {
            dialog.dismiss();
            finish();
        });
        dialog.setNegativeButton(R.string.no);
        dialog.show();
    }

    private void showGpsDialog() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            return;
        }
        // The stored flag defaults to true; the dialog is skipped if one is already showing or if
        // the user earlier ticked the check box.
        boolean showGpsDialog = aroundService.getMainPreferencesHelper().getGpsDialog(true);
        if (showGpsDialog) {
            gpsDialog = new MessageDialog(this);
            gpsDialog.setCheckButton(R.string.not_want_to_see, false);
            gpsDialog.setTitle(R.string.gps_setting_title);
            gpsDialog.setMessage(R.string.gps_setting_message);
            // Opens location settings through the application's current activity, and does nothing
            // when there is none.
            gpsDialog.setPositiveButton(R.string.do_setting, v -> {
                MessageDialog.dismiss(gpsDialog);
                final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                if (AroundApplication.getInstance().getActivity() != null) {
                    AroundApplication.getInstance().getActivity().startActivity(intent);
                }
            });
            gpsDialog.setNegativeButton(R.string.cancel);
            // The choice is saved on any dismissal, so ticking the box and then pressing cancel
            // also hides the dialog for good.
            gpsDialog.setOnDismissListener(dialogInterface -> {
                if (gpsDialog.isChecked()) {
                    aroundService.getMainPreferencesHelper().putGpsDialog(false);
                }
            });
            gpsDialog.show();
        }
    }

    /**
     * Package-private so other classes in this package can change it; onResume sets it back to
     * true, and dispatchTouchEvent forwards touches to tab fragments only while it is true.
     */
    boolean leftMenuIdle = true;

    public boolean isLeftMenuIdle() {
        return leftMenuIdle;
    }

    /**
     * True while any part of the drawer shows, including mid-slide; isLeftMenuOpen is true only
     * once it is fully open.
     */
    public boolean isLeftMenuVisible() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerVisible(mDrawerView);
    }

    public boolean isLeftMenuOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mDrawerView);
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(waitDialog);
    }

    @Override
    public void showWaitDialog(boolean timeoutEnabled) {
        if (waitDialog != null && waitDialog.isShowing()) {
            return;
        }
        waitDialog = new MessageDialog(this, MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(getString(R.string.wait_please));
        waitDialog.setCanceledOnTouchOutside(false);
        if (timeoutEnabled) {
            waitStartTime = System.currentTimeMillis();
            waitDialog.setOnKeyListener((dialog, keyCode, event) -> (System.currentTimeMillis() - waitStartTime) < 10000);
        }
        waitDialog.show();
    }

    @Override
    public void showFailMessage(ApiResponse response) {
        AppUtils.onFailure(response, getString(R.string.invalid_internal_server_error));
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped entirely, including the ActivityResultEvent at the end, so
        // fragments only hear about successful results.
        if (resultCode != RESULT_OK) {
            return;
        }
        super.onPostResume();
        if (requestCode == WRITE_REQUEST_CODE) {
            // A returned Article from the write screen clears the me tab's stack (index 3) and
            // then switches to that tab.
            if (data != null && data.getSerializableExtra("com.privibex.app.around.data.domain.Article") != null) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 3) {
                    Fragment fragment = fragments.get(3);
                    if (fragment instanceof MainTabFragment) {
                        int backStackCount = ((MainTabFragment) fragment).getBackStackEntryCount();
                        if (backStackCount > 0) {
                            ((MainTabFragment) fragment).onPopBackStackAll();
                        }
                    }
                }
                // Posting defers the tab switch until this callback has returned.
                new Handler().post(() -> {
                    selectTab(3);
                });
            }
        } else if (requestCode == AroundConfig.ActivityName.EmotionSearchActivity.ordinal()) {
            // A successful emotion search also lands on the me tab, without clearing its stack.
            selectTab(3);
        }

        // Forwards every OK result to bus subscribers, so fragments inside the tab containers can
        // react to results this activity received.
        rxBus.send(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        if (isLeftMenuVisible()) {
            closeLeftMenu();
            return;
        }
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainTabFragment && fragment.getUserVisibleHint()) {
                    if (((MainTabFragment) fragment).onPopBackStack()) {
                        return;
                    }
                }
            }
        }
        showCloseDialog();
    }

    /**
     * true switches to the back glyph and false to the thin one; the value is stored so selectTab
     * and translucent mode keep showing it.
     */
    private void updateAroundIcon(boolean value) {
        if (value) {
            aroundIconCurrent = aroundIconBack;
        } else {
            aroundIconCurrent = aroundIconThin;
        }
        mMainTabAroundIcon.setText(aroundIconCurrent);
    }

    /**
     * Mode 0 is the opaque bar, where the around glyph is filled on tab 0 and thin elsewhere. Mode
     * 1 is transparent with translucent selectors and aroundIconCurrent. Mode 2 hides the bar but
     * keeps its space. Any other value changes nothing.
     */
    private void updateTabBar(int value) {
        switch (value) {
            case 0:
                mMainTabBar.setVisibility(View.VISIBLE);
                mMainTabBar.setBackgroundColor(tabBarColor);
                mMainTabAroundIcon.setText(aroundIconThin);
                mMainTabAroundIcon.setTextColor(iconColorSelector);
                mMainTabDiscoverIcon.setTextColor(iconColorSelector);
                mMainTabWriteIcon.setTextColor(iconColorSelector);
                mMainTabAlarmIcon.setTextColor(iconColorSelector);
                mMainTabMeIcon.setTextColor(iconColorSelector);
                mMainTabWriteBg.setBackgroundResource(writeBackgroundRes);
                if (currentPage == 0) {
                    mMainTabAroundIcon.setText(aroundIcon);
                } else {
                    mMainTabAroundIcon.setText(aroundIconThin);
                }
                break;
            case 1:
                mMainTabBar.setVisibility(View.VISIBLE);
                mMainTabBar.setBackgroundColor(Color.TRANSPARENT);
                mMainTabAroundIcon.setText(aroundIconCurrent);
                mMainTabAroundIcon.setTextColor(translucentIconColorSelector);
                mMainTabDiscoverIcon.setTextColor(translucentIconColorSelector);
                mMainTabWriteIcon.setTextColor(translucentIconColorSelector);
                mMainTabAlarmIcon.setTextColor(translucentIconColorSelector);
                mMainTabMeIcon.setTextColor(translucentIconColorSelector);
                mMainTabWriteBg.setBackgroundResource(translucentWriteBackgroundRes);
                break;
            case 2:
                mMainTabBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommonUtils.isOnGps(this)) {
                        AroundApplication.getInstance().startLocationUpdates();
                    } else {
                        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the page saved by onSaveInstanceState and reapplies the tab selection and
        // icons; getInt gives 0 when the key is missing.
        currentPage = savedInstanceState.getInt("current_page");
        selectTab(currentPage);
    }

    @Override
    protected void onResume() {
        super.onPostResume();
        super.onResume();
        // Resets the drawer idle flag and clears the application's animating state before any user
        // check, so touches are not left blocked after returning to this screen.
        leftMenuIdle = true;
        AroundApplication.getInstance().onAnimationEnd();
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            restarter.restart();
            return;
        }
        // The presenter is told the screen is visible only when a user exists.
        presenter.onVisible();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // Saves the page so onRestoreInstanceState can select it again.
            outState.putInt("current_page", currentPage);
        }
        super.onSaveInstanceState(outState);
    }

    public void createLeftMenu() {
        // 왼쪽 메뉴는 제스처로 열 수 없음
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        AppUtils.setTranslucentStyle(mDrawerView.findViewById(R.id.v_left_menu_status_bar_space));

        MainDrawerListener mDrawerListener = new MainDrawerListener(this);
        mDrawerLayout.addDrawerListener(mDrawerListener);

        buildLeftMenuData();

        // A blank footer 160 high (40 × 4) before layout scaling, so the last menu items can
        // scroll clear of the bottom.
        View footer = new FrameLayout(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (40 * 4)));
        AroundApplication.getInstance().adjustLayoutAll(footer);

        mLeftMenuListView.addFooterView(footer);

        mLeftMenuListView.setAdapter(leftMenuAdapter);

        // Groups 0, 3 and 4 start expanded, and the group click listener never collapses them.
        mLeftMenuListView.expandGroup(0);
        mLeftMenuListView.expandGroup(3);
        mLeftMenuListView.expandGroup(4);

        // Posted so the list is attached first. Groups 1 and 2 are restored from saved preferences
        // (default open), and the adapter's expanded flag is mirrored for drawing; any exception
        // skips the restore.
        mLeftMenuListView.post(() -> {
            try {
                boolean recommendOpen = preferences.getLeftMenuRecommendationOpen(true);
                boolean hashtagOpen = preferences.getLeftMenuFavoriteHashtagOpen(true);

                if (recommendOpen) {
                    mLeftMenuListView.expandGroup(1);
                    leftMenuAdapter.getGroup(1).expanded = true;
                } else {
                    leftMenuAdapter.getGroup(1).expanded = false;
                }

                if (hashtagOpen) {
                    mLeftMenuListView.expandGroup(2);
                    leftMenuAdapter.getGroup(2).expanded = true;
                } else {
                    leftMenuAdapter.getGroup(2).expanded = false;
                }

                leftMenuAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // ignore
            }
        });

        // Only groups 1 and 2 toggle, animated, with their adapter flag updated. Returning true
        // consumes every group click, so the list's default toggle never runs and groups 0, 3 and
        // 4 stay fixed.
        mLeftMenuListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // 펼치고 숨기는 작업
            if (groupPosition != 0 && groupPosition != 3 && groupPosition != 4) {
                if (mLeftMenuListView.isGroupExpanded(groupPosition)) {
                    mLeftMenuListView.collapseGroupWithAnimation(groupPosition);
                    LeftMenuAdapter.GroupItem item = leftMenuAdapter.getGroupItem(groupPosition);
                    if (item != null) {
                        item.expanded = false;
                        leftMenuAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLeftMenuListView.expandGroupWithAnimation(groupPosition);
                    LeftMenuAdapter.GroupItem item = leftMenuAdapter.getGroupItem(groupPosition);
                    if (item != null) {
                        item.expanded = true;
                        leftMenuAdapter.notifyDataSetChanged();
                    }
                }
            }
            return true;
        });

        // Child clicks go to the presenter by group: 3 is the other menu, 4 is outer shortcuts
        // (after hiding the row's "new" marker), and anything else is a regular item. Null
        // children are ignored.
        mLeftMenuListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Object object = leftMenuAdapter.getChild(groupPosition, childPosition);
            if (object != null) {
                if (groupPosition == 3) {
                    presenter.onClickLeftMenuOtherItem(object);
                } else if (groupPosition == 4) {
                    View countView = v.findViewById(R.id.tv_outer_new);
                    if (countView != null) {
                        countView.setVisibility(View.INVISIBLE);
                    }
                    presenter.onClickLeftMenuOuterItem(object);
                } else {
                    presenter.onClickLeftMenuItem(object);
                }
            }
            return false;
        });

        // Saves the open state of groups 1 and 2 whenever they collapse or expand, so the posted
        // restore step reopens them as the user left them.
        mLeftMenuListView.setOnGroupCollapseListener(groupPosition -> {
            if (groupPosition == 1) {
                preferences.putLeftMenuRecommendationOpen(false);
            } else if (groupPosition == 2) {
                preferences.putLeftMenuFavoriteHashtagOpen(false);
            }
        });

        mLeftMenuListView.setOnGroupExpandListener(groupPosition -> {
            if (groupPosition == 1) {
                preferences.putLeftMenuRecommendationOpen(true);
            } else if (groupPosition == 2) {
                preferences.putLeftMenuFavoriteHashtagOpen(true);
            }
        });

        // Lets the presenter fill in menu data once the adapter and listeners exist.
        presenter.onCreatedLeftMenu();
    }

    @Override
    public void showLeftMenu() {
        // Hides the keyboard first when an EditTextPlus has focus, so it does not stay over the
        // drawer.
        if (getCurrentFocus() instanceof EditTextPlus) {
            KeyboardUtils.hide(getCurrentFocus());
        }
        mDrawerLayout.openDrawer(mDrawerView);
    }

    @Override
    public void closeLeftMenu() {
        mDrawerLayout.closeDrawer(mDrawerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are consumed and dropped while the application reports an animation, and every
        // event with more than one pointer is dropped too.
        if (AroundApplication.getInstance().isAnimating()) {
            return true;
        }
        if (ev.getPointerCount() > 1) {
            return true;
        }

        // While the drawer is closed and idle, visible tab containers get each event first; the
        // first one that returns true ends dispatch.
        if (!isLeftMenuOpen() && isLeftMenuIdle() && getSupportFragmentManager() != null && getSupportFragmentManager()
            .getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MainTabFragment && !fragment.isHidden()) {
                    if (((MainTabFragment) fragment).dispatchTouchEvent(ev)) {
                        return true;
                    }
                }
            }
        }
        // If normal dispatch throws either of these two exceptions, the event is reported as
        // unhandled instead of crashing.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
        } catch (IllegalArgumentException e) {
        }
        return false;
    }

    @Override
    public void exitFromPush(String message) {
        // Finishes the application's other activities first, then shows a dialog that cannot be
        // escaped: the key listener consumes every key, the close button is disabled, and outside
        // touches are ignored. Only confirm dismisses it and finishes. An empty message falls back
        // to the maintenance text.
        AroundApplication.getInstance().activityFinishAll();

        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.app_name);
        if (message != null && !message.isEmpty()) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage(R.string.server_maintenance_message);
        }
        dialog.setOnKeyListener((exitDialog, keyCode, keyEvent) -> {
            return true;
        });
        dialog.setPositiveButton(R.string.confirm, e -> {
            dialog.dismiss();
            finish();
        });
        // Dismissal also resets the push counter.
        dialog.setOnDismissListener(dialog1 -> AppUtils.resetPushCount(this));
        dialog.closeButtonDisable();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void finish() {
        // Every exit path here (the close dialog, the emulator dialog, the exit push) goes through
        // this cleanup before the superclass finishes.
        PinLockManager.INSTANCE.dismissPinLockDialog();
        PinLockManager.INSTANCE.resetPinLockDialog();

        messageBus.pause();
        messageBus.release();

        AroundApplication.getInstance().reset();
        AppUtils.release();
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void goToActionView(String url) {
        // If no app handles the URI, nothing opens and the exception is ignored, but the fade
        // transition is still applied.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ignore
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void goToArticleDetail(Article article, Long fromCommentId) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                ArticleDetailFragment articleDetailFragment =
                    ArticleDetailFragment.builder().article(article)
                        .fromCommentId(fromCommentId).fromScreen("Push").build();
                ((MainTabFragment) fragment).addFragment(articleDetailFragment);
            }
        }
    }

    @Override
    public void goToDynamicArticle(String name, String url) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                DynamicArticleFragment dynamicArticleFragment = DynamicArticleFragment.newInstance(name, url);
                ((MainTabFragment) fragment).addFragment(dynamicArticleFragment);
            }
        }
    }

    @Override
    public void goToFollowManagement() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                ManagementFollowHashtagFragment managementFollowHashtagFragment =
                    ManagementFollowHashtagFragment.newInstance();
                ((MainTabFragment) fragment).addFragment(managementFollowHashtagFragment);
            }
        }
    }

    @Override
    public void goToHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    @Override
    public void goToHelpAndFeedback() {
        Intent intent = new Intent(this, HelpAndFeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void goToNearArticle() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                NearArticleFragment nearArticleFragment = NearArticleFragment.newInstance();
                ((MainTabFragment) fragment).addFragment(nearArticleFragment);
            }
        }
    }

    @Override
    public void goToNewArticle() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                NewArticleFragment newArticleFragment = NewArticleFragment.newInstance();
                ((MainTabFragment) fragment).addFragment(newArticleFragment);
            }
        }
    }

    @Override
    public void goToPassedArticle() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                PassedArticleFragment passedArticleFragment = PassedArticleFragment.newInstance();
                ((MainTabFragment) fragment).addFragment(passedArticleFragment);
            }
        }
    }

    @Override
    public void goToPlaceArticle(String title, String subtitle, String value) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                SearchedArticleFragment searchedArticleFragment =
                    SearchedArticleFragment.builder().type(ArticleKind.Place).value(value).title(title)
                        .subTitle(subtitle).build();
                ((MainTabFragment) fragment).addFragment(searchedArticleFragment);
            }
        }
    }

    @Override
    public void goToPopularArticle() {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                PopularArticleFragment popularArticleFragment = PopularArticleFragment.newInstance();
                ((MainTabFragment) fragment).addFragment(popularArticleFragment);
            }
        }
    }

    @Override
    public void goToPostcardArticle(String value) {
        if (CommonUtils.isOnWifi(this)) {
            openPostcardArticle(value);
        } else {
            if (postcardDialog != null && postcardDialog.isShowing()) {
                return;
            }
            postcardDialog = new MessageDialog(this);
            postcardDialog.setTitle(R.string.notify);
            postcardDialog.setSubTitle(R.string.off_wifi_warning_subtitle);
            postcardDialog.setMessage(R.string.off_wifi_warning_message);
            postcardDialog.setNegativeButton(R.string.no);
            postcardDialog.setPositiveButton(R.string.yes, v -> {
                if (null != postcardDialog) {
                    postcardDialog.dismiss();
                }

                mDrawerLayout.closeDrawer(mDrawerView);
                openPostcardArticle(value);
            });
            postcardDialog.show();
        }
    }

    private void openPostcardArticle(String value) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                SearchedArticleFragment searchedArticleFragment =
                    SearchedArticleFragment.builder().type(ArticleKind.PostCard).value(value).build();
                ((MainTabFragment) fragment).addFragment(searchedArticleFragment);
            }
        }
    }

    private void showNoticeDialog(Announcement notice) {
        // Full-screen dialog whose window background is transparent, so only the notice layout is
        // drawn.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.notice_dialog);
        dialog.setCanceledOnTouchOutside(false);
        View root = dialog.findViewById(R.id.ll_root);
        if (root != null) {
            AroundApplication.getInstance().adjustLayoutAll(root);
        }
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        View subTitleView = dialog.findViewById(R.id.sub_title);
        // A non-empty subtitle hides the large title and shows title and subtitle in the split
        // header, but only when the title is also non-empty. Without a subtitle the split header
        // is hidden and the large title shows if it has text.
        if (notice.getSubtitle() != null && !notice.getSubtitle().isEmpty()) {
            titleView.setVisibility(View.GONE);
            if (notice.getTitle() != null && !notice.getTitle().isEmpty()) {
                ((TextView) dialog.findViewById(R.id.sub_title_top)).setText(Html.fromHtml(notice.getTitle()));
                ((TextView) dialog.findViewById(R.id.sub_title_bottom)).setText(Html.fromHtml(notice.getSubtitle()));
            }
        } else {
            subTitleView.setVisibility(View.GONE);
            if (notice.getTitle() != null && !notice.getTitle().isEmpty()) {
                titleView.setText(Html.fromHtml(notice.getTitle()));
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
        // Each optional part (image, content, button link) is hidden or left inert when its value
        // is null or empty; title and content are rendered as HTML.
        if (notice.getImage() != null && !notice.getImage().isEmpty()) {
            Glide.with(this).load(Uri.parse(notice.getImage())).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView contentView = (TextView) dialog.findViewById(R.id.tv_content);
        if (notice.getContent() != null && !notice.getContent().isEmpty()) {
            contentView.setText(Html.fromHtml(notice.getContent()));
        } else {
            contentView.setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());

        TextView buttonView = (TextView) dialog.findViewById(R.id.tv_button);
        if (notice.getButton() != null && !notice.getButton().isEmpty()) {
            buttonView.setText(notice.getButton());
            // The button gets a click action only when a URL is present, and it then opens the URL
            // through goToActionView.
            if (notice.getUrl() != null && !notice.getUrl().isEmpty()) {
                String url = notice.getUrl();
                buttonView.setOnClickListener(v -> goToActionView(url));
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        CommonUtils.safelyShow(dialog);
    }

    @Override
    public void goToSearchSetting() {
        Intent intent = new Intent(this, SearchEnvironmentSettingActivity.class);
        startActivityForResult(intent, AroundConfig.ActivityName.SearchSettingActivity.ordinal());
    }

    @Override
    public void goToSearchedHashtagArticle(String hashtag) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                SearchedHashtagArticleFragment searchedHashtagArticleFragment =
                    SearchedHashtagArticleFragment.newInstance(hashtag);
                ((MainTabFragment) fragment).addFragment(searchedHashtagArticleFragment);
            }
        }
    }

    @Override
    public void goToSearchedSomeoneArticle(String hashtag, String someone) {
        if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null) {
            Fragment fragment = getSupportFragmentManager().getFragments().get(currentPage);
            if (fragment instanceof MainTabFragment) {
                SearchedSomeoneArticleFragment searchedSomeoneArticleFragment =
                    SearchedSomeoneArticleFragment.builder().hashtag(hashtag)
                        .someone(someone).build();
                ((MainTabFragment) fragment).addFragment(searchedSomeoneArticleFragment);
            }
        }
    }

    @Override
    public void goToSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivityForResult(intent, AroundConfig.ActivityName.SettingsActivity.ordinal());
    }

    @Override
    public void goToWriteEmotion() {
        Activity activity = AroundApplication.getInstance().getActivity();
        Intent intent = new Intent(activity, ArticleWriteActivity.class);
        intent.putExtra("content_height", (int) (AroundApplication.getInstance().getScreenHeight() * 0.72f));
        intent.putExtra("from_write_emotion", true);
        startActivityForResult(intent, WRITE_REQUEST_CODE);
    }

    @Override
    public void showOnlineMessage(String message) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.app_name);
        if (message != null && !message.isEmpty()) {
            dialog.setMessage(message);
        } else {
            dialog.setMessage("Hi !");
        }
        dialog.setPositiveButton(R.string.confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showInfoDialog(Push push) {
        MessageDialog dialog = new MessageDialog(this);
        if (push.title != null) {
            dialog.setTitle(push.title);
        } else {
            dialog.setTitle(R.string.app_name);
        }
        if (push.subtitle != null) {
            dialog.setSubTitle(push.subtitle);
        }
        if (push.message != null && !push.message.isEmpty()) {
            dialog.setMessage(push.message);
        } else {
            dialog.setMessage("");
        }
        final String link = push.pathV2;
        View.OnClickListener l = null;
        if (link != null) {
            l = (v -> {
                dialog.dismiss();
                Uri uri = Uri.parse(link);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    activity = this;
                }
                try {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } catch (ActivityNotFoundException ignored) {
                }
            });
        }
        if (push.button != null) {
            dialog.setPositiveButton(push.button, l);
        } else {
            dialog.setPositiveButton(R.string.confirm, l);
        }
        dialog.show();
    }

    @Override
    public void showInvitationDialog(Push push) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.app_name);
        if (push.message != null && !push.message.isEmpty()) {
            dialog.setMessage(push.message);
        } else {
            dialog.setMessage("");
        }
        dialog.setPositiveButton(R.string.confirm, v -> {
            dialog.dismiss();
            Intent intent = new Intent(this, InviteActivity.class);
            startActivity(intent);
        });
        dialog.show();
    }

    @Override
    public void showLimitedDialog(Push push) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle(R.string.the_lounge);
        if (push.message != null && !push.message.isEmpty()) {
            dialog.setMessage(push.message);
        } else {
            dialog.setMessage("");
        }
        dialog.setPositiveButton(R.string.direct_limited, v -> {
            dialog.dismiss();
            presenter.onLimitedUrl(push.pathV2);
        });
        dialog.show();
    }

    @Override
    public void updateLeftMenu() {
        leftMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 전달된 Intent 처리
     */
    private void handleIntent(Intent intent) {
        // An aroundUrl extra takes precedence, and a push is handled only when no URL is present.
        // The push counter and badge are cleared before the presenter sees the push. Intents with
        // neither are ignored.
        if (intent != null) {
            // 확장링크처리
            String aroundUrl = intent.getStringExtra("aroundUrl");
            if (aroundUrl != null) {
                presenter.onAroundUrl(aroundUrl);
            } else {
                // Push
                Serializable serializable = intent.getSerializableExtra(Push.BUNDLE_KEY);
                if (serializable instanceof Push) {
                    AppUtils.resetPushCount(this);
                    AppUtils.readAppBadge(this);
                    Push push = (Push) serializable;
                    presenter.onPush(push);
                }
            }
        }
    }

    /**
     * tab must be 0 to 3, since it indexes the four-element tabViews array. All icons are reset to
     * thin and then the selected one is filled, except the around tab, which always keeps
     * aroundIconCurrent. For example, selectTab(2) shows the filled alarm glyph and the thin
     * discover and me glyphs.
     */
    private void selectTab(int tab) {
        currentPage = tab;
        // false jumps straight to the page without a scroll animation.
        mPager.setCurrentItem(currentPage, false);

        for (View tabView : tabViews) {
            tabView.setSelected(false);
        }
        tabViews[currentPage].setSelected(true);

        mMainTabAroundIcon.setText(aroundIconCurrent);
        mMainTabDiscoverIcon.setText(discoverIconThin);
        mMainTabAlarmIcon.setText(alarmIconThin);
        mMainTabMeIcon.setText(meIconThin);
        switch (currentPage) {
            case 0:
                mMainTabAroundIcon.setText(aroundIconCurrent);
                break;
            case 1:
                mMainTabDiscoverIcon.setText(discoverIcon);
                break;
            case 2:
                mMainTabAlarmIcon.setText(alarmIcon);
                break;
            case 3:
                mMainTabMeIcon.setText(meIcon);
                break;
        }
    }
}
