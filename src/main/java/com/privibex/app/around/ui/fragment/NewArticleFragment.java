/*
 * Hosts a single, non-swipeable pager page that holds NewArticleListFragment under a fixed title.
 * onResume calls onShown unless the fragment is hidden. onShown sends the screen name to
 * analytics, restarts the app when there is no user, and otherwise tells child fragments they are
 * visible; onHidden tells them they are hidden. The left action-bar button pops back when the
 * parent is a MainTabFragment.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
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

public class NewArticleFragment extends BaseFragment implements Named {

    private Unbinder unbinder;

    /**
     * Used only in onShown, when no user is present.
     */
    @Inject AppRestarter appRestarter;

    @BindView(R.id.status_bar_space) View mStatusBarSpaceView;

    // main tab bar
    @BindView(R.id.actionbar)       View mActionBar;
    @BindView(R.id.tv_actionbar_title) TextView mActionBarTitleView;
    @BindView(R.id.actionbar_right) View mActionBarRight;

    // 리스트
    @BindView(R.id.pager) ViewPagerFixed mPager;

    private void setupViews() {
        // 상태바 컨트롤
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);

        // 뷰
        mActionBarRight.setVisibility(View.INVISIBLE);
        mActionBarTitleView.setText(R.string.new_article_title);

        // 페이지 설정
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        // The adapter uses the child fragment manager, so this page is a child fragment and is
        // reached by dispatchHiddenChanged.
        NewArticleListFragment fragment = NewArticleListFragment.newInstance();
        adapter.addPage(getString(R.string.new_article_title), fragment);
        mPager.setAdapter(adapter);
        // The limit equals the page count (1), so the page stays alive, and disabled paging stops
        // it from being swiped.
        mPager.setOffscreenPageLimit(adapter.getCount());
        mPager.setPagingEnabled(false);

        // 8 dp in pixels, for example 24 at density 3.0.
        float marginPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8.0f, this.getResources().getDisplayMetrics());
        mPager.setPageMargin((int) marginPx);

    }

    public static NewArticleFragment newInstance() {
        return new NewArticleFragment();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        dispatchHiddenChanged(true);
    }

    @Override
    protected void onShown() {
        super.onShown();
        Analytics.sendGaScreen(getName());
        // With no user, an error is logged, the app restarts, and the children are not told they
        // are shown.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            appRestarter.restart();
            return;
        }
        dispatchHiddenChanged(false);
    }

    /**
     * The empty handler makes the bar clickable, so taps on it are consumed and do nothing.
     */
    @OnClick(R.id.actionbar)
    void clickOnActionBar() {}

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        finish();
    }

    /**
     * Pops back only under a MainTabFragment parent; otherwise nothing happens.
     */
    public void finish() {
        final Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }
    }

    @Override
    public String getName() {
        return ScreenName.NewArticle.name();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injected here, so appRestarter is ready before onResume can reach onShown.
        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_article, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Views are unbound after super, and unbinder is null-checked in case onCreateView never
        // ran.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment that is hidden on resume skips onShown, so analytics and the user check run
        // only while it is visible.
        if (this.isHidden()) {
            return;
        }

        onShown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after binding in onCreateView, so the bound views exist.
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    /**
     * Each non-null child fragment receives the hidden flag; the manager and its fragment list are
     * null-checked first.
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
