/*
 * Shows articles limited to a distance, or unlimited when no distance is given, in a single pager
 * page that cannot be swiped. While GPS is off or the position is still unknown, a guide covers
 * the list. Events from the shared event bus drive the guide: a ToggleRequest with on false
 * re-checks GPS and may show the guide, and a LocationUpdatedEvent hides it. The fragment is an
 * OnOffSource for its child lists, which register through addListener and get off() when the guide
 * is shown, and on() when it is hidden or is already hidden when they register.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.image.CommonUtils;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.LocationUpdatedEvent;
import com.privibex.app.around.event.ToggleRequest;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.OnOffSource;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class DistanceArticleFragment extends BaseFragment implements OnOffSource {
    @BindView(R.id.status_bar_space) View mStatusBarSpaceView;
    @BindView(R.id.tv_actionbar_title) TextView mActionBarTitleView;
    @BindView(R.id.tv_actionbar_place_icon) View mActionBarPlaceIconView;
    @BindView(R.id.actionbar) View mActionBar;
    @BindView(R.id.pager) ViewPagerFixed mPager;

    @BindView(R.id.gps_off_guide_cover) View mGpsOffGuideCoverView;
    @BindView(R.id.gps_off_guide) View mGpsOffGuideView;
    @BindView(R.id.tv_detail_desc) View mGpsOffGuideDetailView;

    @Inject
    AppRestarter restarter;
    @Inject
    EventBus eventBus;

    /**
     * Distance limit passed to the child list and shown in the titles; null means no limit. It is
     * parsed from the arguments in onCreate.
     */
    private Integer distance = null;

    private Unbinder unbinder;

    private CompositeSubscription subscriptions;
    /**
     * Child lists registered through addListener, notified in insertion order; adding the same
     * listener twice stores it twice.
     */
    ArrayList<OnOffSource.OnOffListener> listeners = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields the default -1, which is turned back into null, so a stored
            // distance of -1 would also be read as no limit.
            distance = args.getInt("distance", -1);
            if (distance == -1) {
                distance = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distance_article, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Any earlier subscription is dropped so a re-created view never keeps a second event
        // handler alive.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        // Events are observed on the main thread because both branches change view visibility.
        subscriptions.add(eventBus.toObservable()
                                  .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                  .subscribe(o -> {
                                        if (o instanceof ToggleRequest) {
                                            ToggleRequest request = (ToggleRequest) o;
                                            handleGpsChange(request.on);

                                        } else if (o instanceof LocationUpdatedEvent) {
                                            // LocationUpdatedEvent hides the guide and notifies listeners
                                            // on, but only while the guide is visible.
                                            notifyListenersOn();
                                        }
                                    }));

        // Requested on every view creation, not once per fragment instance.
        AroundApplication.getInstance().startLocationUpdates();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the views are unbound, so no event handler can touch a
        // view after unbind.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initActionBarAndPager() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);
        String name;
        if (distance == null) {
            name = "어딘가";
        } else {
            // With grouping, a distance of 1500 formats as 1,500 in locales whose separator is a
            // comma; the same label is built again in initGpsOffGuide and in the child list's
            // empty view.
            name = String.format(Locale.getDefault(), "%,dkm 이내", distance);
        }
        mActionBarTitleView.setText(name);
        mActionBarPlaceIconView.setVisibility(View.VISIBLE);

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        adapter.addPage(name, DistanceArticleListFragment.newInstance(distance));
        mPager.setAdapter(adapter);
        // The limit equals the page count, here 1, so the pager never destroys its only page.
        mPager.setOffscreenPageLimit(adapter.getCount());

        mPager.setPagingEnabled(false);

        // 8dp converted to pixels, e.g. 24 px on a screen with density 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPager.setPageMargin(margin);

        initGpsOffGuide();
    }

    private void initGpsOffGuide() {
        // All guide views start hidden and are shown only when updateGpsState runs, through
        // addListener or an off request.
        mGpsOffGuideCoverView.setVisibility(View.GONE);
        mGpsOffGuideView.setVisibility(View.GONE);
        mGpsOffGuideDetailView.setVisibility(View.GONE);

        TextView tvSubTitle = (TextView) mGpsOffGuideView.findViewById(R.id.tv_subtitle);
        String name;
        if (distance == null) {
            name = "어딘가";
        } else {
            name = String.format(Locale.getDefault(), "%,dkm 이내", distance);
        }
        tvSubTitle.setText(String.format(getString(R.string.distance_article_gps_off_subtitle), name));

        mGpsOffGuideView.findViewById(R.id.tv_location_setting).setOnClickListener(v -> {
            // Settings open only when the app's location option is on and GPS is off; otherwise
            // the tap does nothing.
            if (AroundApplication.getInstance().isAppLocation() &&
                    !CommonUtils.isOnGps(getActivity())) {
                Intent intentLocationSettingActivity = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intentLocationSettingActivity.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(intentLocationSettingActivity);
            }
        });
    }

    /**
     * Only an off request is handled here; the guide is hidden again through the LocationUpdatedEvent.
     */
    private void handleGpsChange(boolean on) {
        if (!on) {
            updateGpsState();
        }
    }

    /**
     * Shows or hides the guide from the current GPS and position state, and returns true while the
     * guide is showing. It returns false only when GPS is on and a latitude is known; that path
     * does not call on() on the listeners, so callers such as addListener must do it.
     */
    private boolean updateGpsState() {
        boolean on = CommonUtils.isOnGps(getActivity());
        if (on && AroundApplication.getInstance().getLatitude(false) != null) {
            // GPS 가 켜진경우
            mGpsOffGuideCoverView.setVisibility(View.GONE);
            mGpsOffGuideView.setVisibility(View.GONE);

            return false;
        } else {
            // GPS 가 꺼졌거나 위치를 아직 모르는 경우
            mGpsOffGuideCoverView.setVisibility(View.VISIBLE);
            mGpsOffGuideView.setVisibility(View.VISIBLE);

            // Every registered listener gets off() each time this branch runs, even if the guide
            // was already visible.
            notifyListenersOff();

            // The detail text appears only when GPS is on but there is no latitude yet; with GPS
            // off it stays hidden.
            if (on && AroundApplication.getInstance().getLatitude(false) == null) {
                mGpsOffGuideDetailView.setVisibility(View.VISIBLE);
            } else {
                mGpsOffGuideDetailView.setVisibility(View.GONE);
            }

            return true;
        }
    }

    private void notifyListenersOff() {
        if (listeners != null && listeners.size() > 0) {
            for (OnOffListener listener : listeners) {
                listener.off();
            }
        }
    }
    private void notifyListenersOn() {
        // This check also keeps listeners from getting on() more than once when several location
        // events arrive in a row.
        if (mGpsOffGuideView.getVisibility() == View.VISIBLE) {
            mGpsOffGuideCoverView.setVisibility(View.GONE);
            mGpsOffGuideView.setVisibility(View.GONE);

            if (listeners != null && listeners.size() > 0) {
                for (OnOffListener listener : listeners) {
                    listener.on();
                }
            }
        }
    }

    /**
     * Distance is stored only when it is non-null, so onCreate reads the missing key as -1 and
     * restores null.
     */
    public static DistanceArticleFragment newInstance(Integer distance) {
        DistanceArticleFragment fragment = new DistanceArticleFragment();

        Bundle args = new Bundle(1);
        if (distance != null) {
            args.putInt("distance", distance);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initActionBarAndPager();
        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Without a signed-in user the app is restarted and the rest of this method is skipped.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            restarter.restart();
            return;
        }

        // Resume is forwarded to every non-null child fragment each time this fragment is shown.
        if (getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onResume();
                    }
                }
            }
        }

        // Unlike updateGpsState, this checks only the latitude, so the detail text shows whenever
        // no position is known, whatever the GPS state.
        if (AroundApplication.getInstance().getLatitude(false) == null) {
            mGpsOffGuideDetailView.setVisibility(View.VISIBLE);
        } else {
            mGpsOffGuideDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onShown runs here only while the fragment is not hidden.
        if (!isHidden()) {
            onShown();
        }
    }

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        finish();
    }

    @OnClick(R.id.actionbar)
    void clickOnActionBar() {
    }

    @Override
    public void addListener(OnOffListener listener) {
        // The listener is added before the check so that, if the guide is shown, it also gets
        // off() from notifyListenersOff. If the check returns false, on() goes to this listener
        // alone.
        listeners.add(listener);
        if (!updateGpsState()) {
            listener.on();
        }
    }

    @Override
    public void removeListener(OnOffListener listener) {
        listeners.remove(listener);
    }

    public void finish() {
        Fragment parent = getParentFragment();
        // Only a MainTabFragment parent pops the back stack; under any other parent nothing
        // happens.
        if (parent instanceof MainTabFragment) {
            ((MainTabFragment) parent).onPopBackStack();
        }
    }

}
