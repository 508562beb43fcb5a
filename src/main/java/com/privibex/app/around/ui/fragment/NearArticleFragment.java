/*
 * Hosts a single-page pager that holds the nearby-article list, and acts as the source of two
 * signals: whether location is usable, and the search radius in km. Child pages register as
 * OnOffListener and IntValueListener. Each add call pushes the current state at once, and later
 * changes fan out through notifyGpsOff, notifyGpsOn and setDistance. An event-bus subscription
 * made in onCreateView drives the GPS guide: a ToggleRequest that is off re-checks the guide and
 * may show it, and a LocationUpdatedEvent hides it and switches listeners on. The radius is read
 * from and written to AroundPreferences, and a title tap opens a 2/5/10 km picker dialog.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.LocationUpdatedEvent;
import com.privibex.app.around.event.ToggleRequest;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.IntValueSource;
import com.privibex.app.around.ui.fragment.callback.OnOffSource;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The two source interfaces let the list page find this fragment through getParentFragment() and
 * register for on/off and distance callbacks.
 */
public class NearArticleFragment extends BaseFragment implements Named, OnOffSource, IntValueSource {

    /** 기본거리 */
    public static final int DEFAULT_DISTANCE = 5;

    /** 현재 거리 */
    private int distance = DEFAULT_DISTANCE;

    /**
     * Set in onCreateView and released in onDestroyView, after the event subscription has been
     * dropped.
     */
    private Unbinder unbinder;

    /** 경고를 보이기 위한 플래그 */
    private boolean warningEnabled;

    /**
     * Holds the event-bus subscription; it is recreated on each onCreateView and unsubscribed in
     * onDestroyView.
     */
    private CompositeSubscription subscriptions;

    /** 경고 다이얼로그 */
    private MessageDialog warningDialog;

    /** 거리 선택 다이얼로그 */
    private MessageDialog choiceDialog;

    /** 리스너 관리용 */
    ArrayList<OnOffListener> gpsListeners = new ArrayList<>();
    /**
     * Both lists are filled by child pages in their onViewCreated and emptied again in their
     * onDestroyView; notifications reach listeners in registration order.
     */
    ArrayList<IntValueListener> distanceListeners = new ArrayList<>();

    // 시스템
    @Inject AppRestarter session;
    /**
     * Stores the radius and the warning flag across sessions.
     */
    @Inject AroundPreferences preferences;
    /**
     * Source of the ToggleRequest and LocationUpdatedEvent handled in onCreateView.
     */
    @Inject EventBus eventBus;

    // UI
    @BindView(R.id.status_bar_space) View mStatusBarSpaceView;

    //main tab bar
    @BindView(R.id.actionbar)       View mActionBar;
    @BindView(R.id.tv_actionbar_title) TextView mActionBarTitleView;
    @BindView(R.id.tv_actionbar_title_desc) TextView mActionBarTitleDescView;
    @BindView(R.id.tv_actionbar_subtitle) TextView mActionBarSubTitleView;
    @BindView(R.id.actionbar_right) View mActionBarRight;

    // 리스트
    @BindView(R.id.pager) ViewPagerFixed mPager;

    /**
     * Shown and hidden together with mGpsOffGuideView.
     */
    @BindView(R.id.gps_off_guide_cover)
    View mGpsOffGuideCoverView;

    @BindView(R.id.gps_off_guide)
    View mGpsOffGuideView;

    /**
     * Visible only when GPS is on but no latitude is known yet; refreshGpsGuide and onShown decide
     * this.
     */
    @BindView(R.id.tv_detail_desc)  View mGpsOffGuideDetailView;


    /**
     * Only an "off" toggle is handled here. Turning back on arrives as a LocationUpdatedEvent, which goes
     * through notifyGpsOn.
     */
    private void updateGpsGuide(boolean on) {
        if (!on) {
            refreshGpsGuide();
        }
    }

    private void setupViews() {
        distance = preferences.getNearArticleDistance(DEFAULT_DISTANCE);
        warningEnabled = preferences.getNearArticleWarning(true);

        // 상태바 컨트롤
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);

        mActionBarRight.setVisibility(View.INVISIBLE);
        mActionBarTitleView.setText(R.string.near_article_title);
        // A stored distance of 10 shows as "(10km)", and the default shows as "(5km)".
        String title = String.format(Locale.getDefault(), "(%dkm)", distance);
        mActionBarTitleDescView.setVisibility(View.VISIBLE);
        mActionBarTitleDescView.setText(title);
        mActionBarSubTitleView.setVisibility(View.VISIBLE);
        mActionBarSubTitleView.setText(R.string.near_article_desc);

        // 페이지 설정
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        // The adapter uses the child fragment manager, so the list page becomes a child of this
        // fragment, and getParentFragment() in it returns this instance.
        NearArticleListFragment fragment = NearArticleListFragment.newInstance();
        adapter.addPage(getString(R.string.near_article_title), fragment);
        mPager.setAdapter(adapter);
        // The limit equals the page count (1 here), so every page stays alive.
        mPager.setOffscreenPageLimit(adapter.getCount());
        mPager.setPagingEnabled(false);

        // 8 dp converted to pixels: at density 2.0 this is 16.0, which the cast turns into 16.
        float marginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.getResources().getDisplayMetrics());
        mPager.setPageMargin((int) marginPx);

        // GPS 안켜져있는 경우
        setupGpsGuide();
        // The guide starts hidden. Whether to show it is decided when the list page registers
        // through addListener, which calls refreshGpsGuide; the warning here appears at once only
        // if GPS and a latitude are already available.
        showGpsWarning();
    }

    private void setupGpsGuide() {
        mGpsOffGuideCoverView.setVisibility(View.GONE);
        mGpsOffGuideView.setVisibility(View.GONE);

        // The detail text starts hidden and is set later by refreshGpsGuide or onShown.
        mGpsOffGuideDetailView.setVisibility(View.GONE);
        ((TextView) mGpsOffGuideView.findViewById(R.id.tv_subtitle)).setText(R.string.near_article_gps_off_subtitle);

        // 세팅 설정
        mGpsOffGuideView.findViewById(R.id.tv_location_setting).setOnClickListener(view -> {
            // 전역 위치 설정이 켜져있으면 휴대폰 설정 팝업이 뜨도록
            if(AroundApplication.getInstance().isAppLocation()) {
                // If GPS is already on, the tap does nothing; otherwise the system location
                // settings screen is opened with CATEGORY_DEFAULT.
                if (!CommonUtils.isOnGps(getActivity())) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns false when GPS is on and a latitude is known, after hiding the guide, and true after
     * showing it; addListener inverts the result. Example: GPS on and latitude null leaves the
     * guide visible and the detail visible, sends every listener off(), and returns true.
     */
    private boolean refreshGpsGuide() {

        boolean isOnGps = CommonUtils.isOnGps(getActivity());

        if (isOnGps && AroundApplication.getInstance().getLatitude(false) != null) {
            // 안보이도록
            mGpsOffGuideCoverView.setVisibility(View.GONE);
            mGpsOffGuideView.setVisibility(View.GONE);
            return false;
        }

        // 가이드 보이게
        mGpsOffGuideCoverView.setVisibility(View.VISIBLE);
        mGpsOffGuideView.setVisibility(View.VISIBLE);

        // Sent on every call that shows the guide, even to listeners that are already off, and
        // before the detail view is set.
        notifyGpsOff();

        // GPS는 켜져 있지만 위치값이 없는 경우
        if(isOnGps && AroundApplication.getInstance().getLatitude(false) == null) {
            // When GPS itself is off, the detail stays hidden and only the general guide shows.
            mGpsOffGuideDetailView.setVisibility(View.VISIBLE);
        } else {
            mGpsOffGuideDetailView.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Calls off() on each registered page; with none registered it does nothing.
     */
    private void notifyGpsOff() {
        if (gpsListeners != null && gpsListeners.size() > 0) {
            for (OnOffListener listener : gpsListeners) {
                listener.off();
            }
        }
    }

    private void notifyGpsOn() {
        // Acts only while the guide is visible, so a repeated LocationUpdatedEvent does not make the
        // listeners clear and reload again.
        if (mGpsOffGuideView.getVisibility() == View.VISIBLE) {
            // The warning is offered each time the guide is cleared, subject to the checks inside
            // showGpsWarning.
            showGpsWarning();
            mGpsOffGuideCoverView.setVisibility(View.GONE);
            mGpsOffGuideView.setVisibility(View.GONE);
            if (gpsListeners != null && gpsListeners.size() > 0) {
                for (OnOffListener listener : gpsListeners) {
                    listener.on();
                }
            }
        }
    }

    /** 위치 경고 다이얼로그 */
    private void showGpsWarning() {
        // Three conditions must all hold: the flag is still on, GPS is on, and a latitude is
        // available. Otherwise nothing is shown and warningDialog keeps its previous value.
        if (warningEnabled) {
            if (CommonUtils.isOnGps(getActivity())) {
                if (AroundApplication.getInstance().getLatitude() != null) {
                    warningDialog = new MessageDialog(getActivity());
                    warningDialog.setTitle(R.string.near_article_warning_title);
                    warningDialog.setSubTitle(R.string.near_article_warning_subtitle);
                    warningDialog.setMessage(R.string.near_article_warning_message);
                    // The box starts unticked; the confirm handler reads its state.
                    warningDialog.setCheckButton(R.string.not_want_to_see, false);
                    warningDialog.setPositiveButton(R.string.confirm, (r) -> {
                        MessageDialog.dismiss(warningDialog);
                        // Only a ticked box disables the warning, both in preferences and in this
                        // instance; an unticked confirm lets it appear again on the next
                        // qualifying call.
                        if (warningDialog.isChecked()) {
                            preferences.putNearArticleWarning(false);
                            warningEnabled = false;
                        }

                    });
                    warningDialog.show();
                }
            }
        }

    }

    public static NearArticleFragment newInstance() {
        return new NearArticleFragment();
    }

    @Override
    public void addListener(IntValueListener listener) {
        // The new listener gets the current radius right away instead of waiting for the next
        // change.
        distanceListeners.add(listener);
        listener.changed(distance);
    }

    /**
     * The empty handler still makes the bar clickable, so taps on it are consumed and do nothing.
     */
    @OnClick(R.id.actionbar)
    void clickOnActionBar() {}

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        finish();
    }

    @OnClick(R.id.ll_actionbar_title)
    void clickOnActionBarTitle() {

        // 이중 클릭 방지
        if (choiceDialog != null && choiceDialog.isShowing()) {
            return;
        }

        // A fresh dialog and content view are built on every open, so the check mark always
        // reflects the current distance.
        choiceDialog = new MessageDialog(getActivity());

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.near_article_choice_dialog, null, false);

        // 현재값에 체크 표시하기
        View v2km = contentView.findViewById(R.id.tv_2km_icon);
        View v5km = contentView.findViewById(R.id.tv_5km_icon);
        View v10km = contentView.findViewById(R.id.tv_10km_icon);

        // Any distance other than 2 or 5 marks the 10 km row; a stored 7, for example, would show
        // 10 km checked.
        if (distance == 2) {
            v2km.setVisibility(View.VISIBLE);
        } else if (distance == 5) {
            v5km.setVisibility(View.VISIBLE);
        } else {
            v10km.setVisibility(View.VISIBLE);
        }

        // 아이템 클릭
        View b2km = contentView.findViewById(R.id.rl_2km);
        View b5km = contentView.findViewById(R.id.rl_5km);
        View b10km = contentView.findViewById(R.id.rl_10km);

        // Each row dismisses the dialog first and then applies its value; picking the current
        // value changes nothing, because setDistance returns early.
        b2km.setOnClickListener(v -> {
            if (choiceDialog != null) {
                choiceDialog.dismiss();
            }
            setDistance(2);
        });

        b5km.setOnClickListener(v -> {
            if (choiceDialog != null) {
                choiceDialog.dismiss();
            }
            setDistance(5);
        });

        b10km.setOnClickListener(v -> {
            if (choiceDialog != null) {
                choiceDialog.dismiss();
            }
            setDistance(10);
        });

        choiceDialog.addView(contentView);
        // The width scales with the screen ratio: 0.5 gives 400 and 1.35 gives 1080.
        choiceDialog.setWidth((int)(800.0f * AroundApplication.getInstance().getScreenRatio()));
        choiceDialog.show();
    }

    /**
     * Pops back only when the parent is a MainTabFragment; with any other parent, or none, nothing
     * happens.
     */
    public void finish() {
        final Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }
    }

    @Override
    public String getName() {
        // Screen name sent to analytics in onShown.
        return ScreenName.NearArticle.name();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs here, before onCreateView and setupViews use eventBus and preferences.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_article, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Drops any subscription left from an earlier view, so a recreated view does not handle
        // each event twice.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        // Events are observed on the main thread because both handlers change view visibility.
        subscriptions.add(eventBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof ToggleRequest) {
                        boolean on = ((ToggleRequest) event).on;
                        updateGpsGuide(on);
                    } else if (event instanceof LocationUpdatedEvent) {
                        notifyGpsOn();
                    }
                }));

        // Location updates are started each time the view is created.
        AroundApplication.getInstance().startLocationUpdates();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before unbinding keeps the event handlers from touching views that are
        // about to be released.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment skips onShown on resume, so analytics and the user check run only
        // while it is visible.
        if (this.isHidden()) {
            return;
        }

        onShown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews needs the bound views from onCreateView and the injected preferences from
        // onCreate, so it runs here.
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    @Override
    public void removeListener(IntValueListener listener) {
        distanceListeners.remove(listener);
    }

    @Override
    public void removeListener(OnOffSource.OnOffListener listener) {
        gpsListeners.remove(listener);
    }

    @Override
    public void addListener(OnOffListener listener) {
        // After registering, the guide is refreshed. If location is usable, only the new listener
        // gets on(); otherwise refreshGpsGuide calls off() on every listener, including the new
        // one.
        gpsListeners.add(listener);
        boolean gpsOn = !refreshGpsGuide();
        if (gpsOn) {
            listener.on();
        }
    }

    @Override
    protected void onShown() {
        super.onShown();

        Analytics.sendGaScreen(getName());

        // With no user, an error is logged and the app restarts; the return skips the detail
        // update and the child dispatch.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            session.restart();
            return;
        }

        // Only the latitude is tested here, so the detail visibility is re-set on every show
        // whatever the GPS state.
        if(AroundApplication.getInstance().getLatitude(false) == null) {
            mGpsOffGuideDetailView.setVisibility(View.VISIBLE);
        } else {
            mGpsOffGuideDetailView.setVisibility(View.GONE);
        }

        // Tells the child pages they are visible; onHidden sends the opposite.
        dispatchHiddenChanged(false);
    }

    /**
     * Example: from 5, choosing 2 sets the title to "(2km)", stores 2, and calls changed(2) on
     * every distance listener; choosing 5 again returns at once without writing anything.
     */
    private void setDistance(int distance) {
        if (this.distance == distance) {
            return;
        }
        this.distance = distance;
        String title = String.format(Locale.getDefault(), "(%dkm)", this.distance);
        mActionBarTitleDescView.setText(title);
        preferences.putNearArticleDistance(this.distance);

        // 거리값 변경 이벤트 전체 리스너에게 전달
        if (distanceListeners != null && distanceListeners.size() > 0) {
            for (IntValueListener listener : distanceListeners) {
                listener.changed(this.distance);
            }
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        dispatchHiddenChanged(true);
    }

    /**
     * Forwards the hidden flag to each non-null child fragment; the manager and its fragment list
     * are both null-checked before use.
     */
    private void dispatchHiddenChanged(boolean hidden) {
        if (this.getChildFragmentManager() != null) {
            List<Fragment> list = this.getChildFragmentManager().getFragments();
            if (list != null) {
                for (Fragment fragment : list) {
                    if (fragment != null) {
                        fragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }
}
