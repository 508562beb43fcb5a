/*
 * Shows the articles from a given request URL under a given title, in a single pager page that
 * cannot be swiped. The title and URL come from the arguments; if either is missing, the fragment
 * asks its parent to pop it. Each time it is shown, it reports the title as the analytics screen
 * name and restarts the app when there is no user. Otherwise it forwards changes in its own
 * visibility to its child fragments, so the child list reacts as if it had been shown or hidden
 * itself.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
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

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

import java.util.List;

import javax.inject.Inject;

public class DynamicArticleFragment extends BaseFragment implements Named {
    @BindView(R.id.status_bar_space) View mStatusBarSpaceView;
    @BindView(R.id.tv_actionbar_title) TextView mActionBarTitleView;
    @BindView(R.id.actionbar) View mActionBar;
    @BindView(R.id.actionbar_right) View mActionBarRight;
    @BindView(R.id.pager) ViewPagerFixed mPager;

    @Inject
    AppRestarter restarter;

    private Unbinder unbinder;

    private String name;
    private String requestUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            // Both keys are absent when newInstance got null, so getString returns null here.
            name = args.getString(NAME);
            requestUrl = args.getString(REQUEST_URL);
        }

        // finish() pops only under a MainTabFragment; under another parent the fragment stays,
        // with a null title or URL.
        if (name == null || requestUrl == null) {
            finish();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_article, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void setupPager() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);
        // INVISIBLE rather than GONE, so the right-hand view keeps its layout space.
        mActionBarRight.setVisibility(View.INVISIBLE);

        mActionBarTitleView.setText(name);

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        DynamicArticleListFragment fragment = DynamicArticleListFragment.newInstance(requestUrl);
        adapter.addPage(name, fragment);
        mPager.setAdapter(adapter);
        // There is one page, so the limit is 1 and that page is always kept.
        mPager.setOffscreenPageLimit(adapter.getCount());

        mPager.setPagingEnabled(false);

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPager.setPageMargin(margin);
    }

    /**
     * Keys shared by newInstance and onCreate; both must use the same values for arguments to
     * arrive.
     */
    public static final String NAME = "name";
    public static final String REQUEST_URL = "request_url";

    public static DynamicArticleFragment newInstance(String name, String requestUrl) {
        DynamicArticleFragment fragment = new DynamicArticleFragment();

        Bundle args = new Bundle(2);
        if (name != null) {
            args.putString(NAME, name);
        }
        if (requestUrl != null) {
            args.putString(REQUEST_URL, requestUrl);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupPager();
        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Sent before the user check, so the screen is reported even when the app then restarts.
        Analytics.sendGaScreen(getName());

        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            restarter.restart();
            return;
        }

        dispatchHiddenChanged(false);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        dispatchHiddenChanged(true);
    }

    private void dispatchHiddenChanged(boolean hidden) {
        // The support fragment list can hold null slots, so each entry is checked before the call.
        if (getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        finish();
    }

    @OnClick(R.id.actionbar)
    void clickOnActionBar() {
    }

    public void finish() {
        Fragment parent = getParentFragment();
        if (parent instanceof MainTabFragment) {
            ((MainTabFragment) parent).onPopBackStack();
        }
    }

}
