/*
 * A search screen with a text box above a pager of result tabs. The trimmed input text goes to
 * every registered SearchListener on each text change and when the box gains focus, and to each
 * listener once as it is added. Admin users get three swipeable tabs, for search log, hashtag and
 * place, opening on hashtag; everyone else gets a single hashtag page with the tab strip hidden
 * and paging off. Views are bound in onCreateView, built in onViewCreated (which also opens the
 * keyboard) and unbound in onDestroyView.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.model.User;
import com.privibex.app.around.ui.adapter.TitledFragmentStatePagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.SearchSource;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;
import com.privibex.lib.widget.EditTextPlus;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements Named, SearchSource, ViewPager.OnPageChangeListener {

    /**
     * Listeners are called in the order they were added. The list allows the same listener twice,
     * and removeListener drops only its first occurrence.
     */
    private ArrayList<SearchListener> listeners = new ArrayList<>();

    TitledFragmentStatePagerAdapter pagerAdapter;

    private Unbinder unbinder;

    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;

    @BindView(R.id.pager)
    ViewPagerFixed mPager;

    @BindView(R.id.et_search_input)
    EditTextPlus mInput;
    @BindView(R.id.status_bar_space)
    View mStatusBarSpaceView;

    @BindView(R.id.tv_clear)
    View mInputClearButton;

    @BindColor(R.color.tabs_scroll)
    int mTabIndicatorColor;

    @BindDimen(R.dimen.search_side_spacing)
    int mTabSidePadding;

    @BindView(R.id.rl_record)
    View mBodyView;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    private void searchAllListeners() {
        // The keyword is trimmed, so "  cafe " becomes "cafe" and input that is only spaces
        // becomes "". It is null only when getText() returns null.
        String keyword = mInput.getText() != null ? mInput.getText().toString().trim() : null;
        if (listeners != null && listeners.size() > 0) {
            for (SearchListener listener : listeners) {
                listener.search(keyword);
            }
        }
    }

    @Override
    public void addListener(SearchListener listener) {
        listeners.add(listener);
        // A new listener gets the current keyword at once, so it reflects existing input without
        // waiting for the next edit.
        listener.search(mInput.getText() != null ? mInput.getText().toString().trim() : null);
    }

    @Override
    protected void onShown() {
        super.onShown();

        Analytics.sendGaScreen(getName());
    }

    void setupViews() {
        AppUtils.setTranslucentStyle(mStatusBarSpaceView);

        pagerAdapter = new TitledFragmentStatePagerAdapter(getChildFragmentManager());
        User user = AroundApplication.user();
        // The admin branch needs a user, a non-null type and the ADMIN type. Any other case,
        // including no signed-in user, takes the single-tab branch.
        if (user != null && user.getUserType() != null && user.getUserType() == User.UserType.ADMIN) {
            SearchLogFragment searchLogView = SearchLogFragment.newInstance();
            pagerAdapter.addPage(getString(R.string.tab_searchlog), searchLogView);

            SearchHashtagFragment searchHashtagView = SearchHashtagFragment.newInstance();
            pagerAdapter.addPage(getString(R.string.tab_hashtag), searchHashtagView);

            SearchPlaceFragment searchPlannedView = SearchPlaceFragment.newInstance();
            pagerAdapter.addPage(getString(R.string.tab_place), searchPlannedView);

            mPager.setAdapter(pagerAdapter);

            mTabs.setOnPageChangeListener(this);
            mTabs.setCustomTabView(R.layout.search_tab, R.id.tv_tab);
            // The padding is scaled by the screen ratio and truncated; for example, 15 × 1.5 =
            // 22.5 becomes 22.
            final int sidePadding = (int) (mTabSidePadding * AroundApplication.getInstance().getScreenRatio());
            mTabs.setSidePadding(sidePadding);
            mTabs.setDistributeEvenly(true);
            // Admins get SearchFragmentIndicatorColorProvider as the tab colorizer; the other
            // branch uses SearchFragmentTabIndicatorProvider.
            mTabs.setCustomTabColorizer(new SearchFragmentIndicatorColorProvider(this));
            mTabs.setViewPager(mPager);
            mTabs.setVisibility(View.VISIBLE);

            // The limit equals the page count, 3, so no tab page is destroyed while swiping
            // between them.
            mPager.setOffscreenPageLimit(pagerAdapter.getCount());
            mPager.setPagingEnabled(true);

            // Index 1 is the hashtag tab, the second page added.
            mPager.setCurrentItem(1);
        } else {
            SearchHashtagFragment searchHashtagFragment = SearchHashtagFragment.newInstance();
            pagerAdapter.addPage(getString(R.string.tab_hashtag), searchHashtagFragment);

            mPager.setAdapter(pagerAdapter);

            mTabs.setOnPageChangeListener(this);
            mTabs.setCustomTabView(R.layout.search_tab, R.id.tv_tab);
            final int sidePadding = (int) (mTabSidePadding * AroundApplication.getInstance().getScreenRatio());
            mTabs.setSidePadding(sidePadding);
            mTabs.setDistributeEvenly(true);
            mTabs.setCustomTabColorizer(new SearchFragmentTabIndicatorProvider(this));
            mTabs.setViewPager(mPager);
            // The tab strip is still wired to the pager but hidden, because there is only one
            // page.
            mTabs.setVisibility(View.GONE);

            mPager.setOffscreenPageLimit(1);
            mPager.setPagingEnabled(false);
        }

        // The clear button starts hidden; textChangedOnSearchInput shows it once the box has any
        // text.
        mInputClearButton.setVisibility(View.INVISIBLE);
        mInput.clearFocus();

        mInput.setOnEditTextBackListener(() -> {
            KeyboardUtils.hide(mInput);
            mInput.clearFocus();

            if (mInput.getText() == null || mInput.getText().length() <= 0) {
                mInput.setText(null);
            }
        });
    }

    @OnClick(R.id.tv_clear)
    void clickOnClear() {
        // Setting the text fires the @OnTextChanged handler. That handler hides the clear button
        // and sends the new empty keyword to every listener.
        mInput.setText(null);
    }

    @OnClick(R.id.left)
    void clickOnClose() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While hidden, the event is not passed to super and false is returned.
        if (isHidden()) return false;

        // A tap on the body closes the keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a press that starts inside mBodyView closes the keyboard. The event still goes
            // to super, so the tap also reaches the body.
            if (CommonUtils.isInPoint(event, mBodyView)) {
                KeyboardUtils.hide(mInput);
                mInput.clearFocus();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public void finish() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }

        // The keyboard is hidden even when the parent is not a MainTabFragment and nothing is
        // popped.
        KeyboardUtils.hide(mInput);
    }

    @OnFocusChange(R.id.et_search_input)
    void focusChangedOnSearchInput(boolean b) {
        // Gaining focus re-runs the search with the current text; losing focus does nothing.
        if (b) {
            searchAllListeners();
        }
    }

    @Override
    public String getName() {
        return Named.ScreenName.Search.name();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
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
        // A fragment resumed while hidden does not report a screen view.
        if (isHidden()) return;
        onShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(view);

        // setupViews cleared focus, so requesting it here fires the focus handler, which runs an
        // initial search.
        KeyboardUtils.show(mInput);
        mInput.requestFocus();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void removeListener(SearchListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    @OnTextChanged(R.id.et_search_input)
    void textChangedOnSearchInput() {
        // Any non-empty text shows the clear button, including text that is only spaces, even
        // though that trims to an empty keyword.
        if (mInput.getText() != null && mInput.getText().length() > 0) {
            mInputClearButton.setVisibility(View.VISIBLE);
        } else {
            mInputClearButton.setVisibility(View.INVISIBLE);
        }

        // Listeners are searched after every edit, including when the text is cleared.
        searchAllListeners();
    }
}
