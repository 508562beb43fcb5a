/*
 * Shows two pages of past activity, commented and liked articles, in a tabbed ViewPager under a
 * custom action bar. Views are bound in onCreateView and the pager is built in onViewCreated.
 * Visibility is handled in onShown and onHidden, which pass hidden state to the child fragments.
 * onResume runs onShown unless the fragment is hidden, and onShown restarts the app when no user
 * is set. The child lists ask isWatch whether they count as watched, which depends on whether the
 * liked tab has ever been selected.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

import java.util.List;

import javax.inject.Inject;

public class PassedArticleFragment
extends BaseFragment
implements Named,
BasicArticleListFragment.WatchChecker,
ViewPager.OnPageChangeListener {
    @Inject
    AppRestarter aroundManager;
    @BindView(R.id.actionbar)
    View mActionBar;
    @BindView(R.id.actionbar_right)
    View mActionBarRight;
    @BindView(R.id.tv_actionbar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    @BindView(R.id.status_bar_space)
    View mStatusBarSpaceView;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;
    /**
     * Only onPageSelected writes this, and only ever to true, so it stays set once the liked tab
     * has been opened.
     */
    private boolean likedPageSelected = false;
    private int currentPage = 0;
    private Unbinder unbinder;

    private void setupViewPager() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);

        mActionBarRight.setVisibility(View.INVISIBLE);
        mActionBarTitleView.setText(R.string.passed_article_title);

        TitledFragmentPagerAdapter pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        // The page indexes 0 and 1 match the positions that isWatch and onPageSelected test.
        CommentedArticleListFragment commentedArticleListFragment = CommentedArticleListFragment.newInstance(0);
        pagerAdapter.addPage(getString(R.string.passed_only_comment), commentedArticleListFragment);

        LikedArticleListFragment likedArticleListFragment = LikedArticleListFragment.newInstance(1);
        pagerAdapter.addPage(getString(R.string.passed_only_like), likedArticleListFragment);

        mPager.setAdapter(pagerAdapter);
        // The limit equals the page count (2), so both child lists stay alive while the user
        // switches tabs.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mPager.setPagingEnabled(true);

        // Converts 8dp into pixels for the current display density.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);

        mTabs.setOnPageChangeListener(this);
        mTabs.setCustomTabView(R.layout.mystory_tab, R.id.tv_tab);

        // The dimension resource is scaled by the app's screen ratio and then truncated to whole
        // pixels.
        int side_padding = (int) ((float) getResources().getDimensionPixelSize(R.dimen.search_side_spacing)
                * AroundApplication.getInstance().getScreenRatio());
        mTabs.setSidePadding(side_padding);

        mTabs.setDistributeEvenly(true);

        mTabs.setCustomTabColorizer(new PassedArticleTabColorizer(this));
        // The ViewPager is attached last, after the listener, tab view and colorizer are set on
        // the tabs.
        mTabs.setViewPager(mPager);
    }

    public static PassedArticleFragment newInstance() {
        return new PassedArticleFragment();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Hidden state is passed on to the children, so the lists below also react.
        setChildFragmentsHidden(true);
    }

    @Override
    protected void onShown() {
        super.onShown();
        Analytics.sendGaScreen(this.getName());


        // With no user, an error is reported and the app restarts; the children are left hidden.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            aroundManager.restart();

            return;
        }

        setChildFragmentsHidden(false);
    }

    @OnClick({R.id.actionbar_left})
    void clickOnActionBarLeft() {
        this.finish();
    }

    public void finish() {
        Fragment parent = getParentFragment();
        // With any other parent, finish does nothing.
        if (parent instanceof MainTabFragment) {
            ((MainTabFragment) parent).onPopBackStack();
        }
    }

    @Override
    public String getName() {
        return ScreenName.PassedArticle.name();
    }

    @Override
    public boolean isWatch(Integer position) {
        // A null position, or any position other than 1, counts as watched.
        if (position != null && position == 1) {
            // 좋아용 탭
            return likedPageSelected;
        }

        // 댓글달용의 스크롤은 항상 watch 상태
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_passed_article,
                container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The unbinder is null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;

        // Selecting page 0 never clears the flag.
        if (position == 1) {
            likedPageSelected = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment skips onShown, so no screen event is sent and the user check does not
        // run.
        if (isHidden())
            return;

        onShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewPager();

        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    @OnClick(value = {R.id.actionbar})
    void clickOnActionBar() {}

    /**
     * This only calls onHiddenChanged on each non-null child and does not change the fragments'
     * real visibility. A null manager or fragment list skips it.
     */
    private void setChildFragmentsHidden(boolean hidden) {
        if (this.getChildFragmentManager() != null) {
            List<Fragment> childFragments = this.getChildFragmentManager().getFragments();
            if (childFragments != null) {
                for (Fragment fragment: childFragments) {
                    if (fragment != null)
                        fragment.onHiddenChanged(hidden);
                }
            }
        }
    }
}
