/*
 * Hosts one non-swipeable pager page, a PopularArticleListFragment, beneath a custom action bar.
 * Views are bound in onCreateView, configured in onViewCreated and unbound in onDestroyView.
 * Visibility is pushed down to child fragments: hiding sends true, and showing sends false.
 * Showing also happens from onResume when the fragment is not hidden; it first reports the screen
 * to analytics and restarts the app if no user is set. Closing asks a MainTabFragment parent to
 * pop its back stack.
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

public class PopularArticleFragment extends BaseFragment implements Named {
    @BindView(R.id.status_bar_space)
    View mStatusBarSpaceView;

    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    /**
     * This field has no ButterKnife binding. onShown calls restart() on it, so it must be set
     * before the fragment is first shown.
     */
    AppRestarter appRestarter;

    @BindView(R.id.actionbar)
    View mActionBar;

    @BindView(R.id.actionbar_right)
    View mActionBarRight;

    @BindView(R.id.tv_actionbar_title)
    TextView mActionBarTitleView;

    private Unbinder unbinder;

    @OnClick(R.id.actionbar)
    void clickOnActionBar() {
    }

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        finish();
    }

    private void setupViews() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);

        // INVISIBLE rather than GONE keeps the right item's space in the action bar layout.
        mActionBarRight.setVisibility(View.INVISIBLE);

        mActionBarTitleView.setText(R.string.popular_article_title);

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        PopularArticleListFragment articlesFragments = PopularArticleListFragment.newInstance();
        adapter.addPage(getString(R.string.popular_article_title), articlesFragments);

        mPager.setAdapter(adapter);
        // The limit equals the page count, which is 1 here, so the only page is kept alive. With
        // paging disabled, that page cannot be swiped.
        mPager.setOffscreenPageLimit(adapter.getCount());
        mPager.setPagingEnabled(false);

        // Converts 8 dp to pixels for the current density; for example, a density of 2.0 gives a
        // 16 px margin.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPager.setPageMargin(pageMargin);
    }

    public static PopularArticleFragment newInstance() {
        return new PopularArticleFragment();
    }

    public void finish() {
        // If the parent is not a MainTabFragment, finish() does nothing.
        Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }
    }

    @Override
    public String getName() {
        return ScreenName.PopularArticle.name();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular_article, container, false);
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

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden skips onShown, so it neither reports a screen view nor
        // tells its children they are visible.
        if (isHidden()) return;
        onShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        dispatchHiddenChanged(true);
    }

    private void dispatchHiddenChanged(boolean hidden) {
        // The support library's fragment list can be null or contain null slots; both cases are
        // skipped.
        if (getChildFragmentManager() == null) return;
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList == null) return;
        for (Fragment fragment : fragmentList) {
            if (fragment == null) continue;
            // Child fragments are not told when only their parent is hidden or shown, so the state
            // is pushed to each of them here.
            fragment.onHiddenChanged(hidden);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();

        // The screen view is sent before the user check, so it is recorded even when the app is
        // about to restart.
        Analytics.sendGaScreen(getName());

        // With no user, the code logs an error and restarts the app. It returns before the
        // children are told they are visible.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            appRestarter.restart();
            return;
        }

        dispatchHiddenChanged(false);
    }
}
