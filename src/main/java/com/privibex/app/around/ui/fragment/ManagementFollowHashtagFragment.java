/*
 * Screen that lists followed hashtags in a RecyclerView, with a back button in a custom action
 * bar. The presenter is injected in onCreate, receives the adapter in setupViews and is attached
 * in onViewCreated. List item taps and follow-button taps are forwarded to it. Navigation and
 * closing take effect only when the parent fragment is a MainTabFragment. onResume and onPause
 * forward to onShown and onHidden only while the fragment is visible, and those resume or pause
 * the presenter.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.contract.FollowHashtagPresenter;
import com.privibex.app.around.contract.FollowingHashtagMvpView;
import com.privibex.app.around.ui.adapter.FollowHashtagAdapter;
import com.privibex.app.around.ui.adapter.view.UpdateView;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

public class ManagementFollowHashtagFragment extends BaseFragment implements Named, FollowingHashtagMvpView {
    /**
     * Held only through its UpdateView interface; the only call made on it here is refresh().
     */
    private UpdateView adapter;
    @BindView(R.id.left)
    View mActionbarBackView;
    @BindView(R.id.tv_title)
    TextView mActionbarTitleView;
    @BindView(R.id.rv_items)
    RecyclerView mRecyclerView;
    @BindView(R.id.v_status_bar_space)
    View mStatusBarSpaceView;
    FollowHashtagPresenter presenter;
    private Unbinder unbinder;

    private void setupViews() {
        AppUtils.setTranslucentStyle(this.mStatusBarSpaceView);
        this.mActionbarTitleView.setText(R.string.menu_follow_hashtag);
        FollowHashtagAdapter followHashtagAdapter = new FollowHashtagAdapter(getActivity());
        // The presenter receives the adapter here, before attachView runs in onViewCreated.
        this.presenter.onCreate(followHashtagAdapter);
        this.adapter = followHashtagAdapter;
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.mRecyclerView.setAdapter(followHashtagAdapter);
        // Item clicks pass only the position to the presenter; the click source is ignored.
        followHashtagAdapter.setOnItemClickListener((source, position) -> this.presenter.onFollowHashtagItemClick(position));
        followHashtagAdapter.setOnClickFollowListener(this.presenter::onFollowButtonClick);
    }

    /**
     * Closes the screen by asking the parent MainTabFragment to pop its back stack. With any other
     * parent, or no parent, nothing happens.
     */
    private void finish() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainTabFragment) {
            ((MainTabFragment) parentFragment).onPopBackStack();
        }
    }

    public static ManagementFollowHashtagFragment newInstance() {
        return new ManagementFollowHashtagFragment();
    }

    @Override
    protected void onShown() {
        super.onShown();
        // The screen view is reported before the presenter resumes.
        Analytics.sendGaScreen(getName());
        this.presenter.onResume();
    }

    @OnClick(R.id.left)
    void clickOnActionBarLeft() {
        finish();
    }

    @Override
    public String getName() {
        // The enum constant's name also serves as the analytics screen name sent in onShown.
        return ScreenName.ManagementFollowHashtag.name();
    }

    @Override
    public void goToHashtagArticle(String hashtag) {
        // The hashtag article screen is pushed only when the parent is a MainTabFragment;
        // otherwise the call does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainTabFragment) {
            ((MainTabFragment) parentFragment).addFragment(SearchedHashtagArticleFragment.newInstance(hashtag));
        }
    }

    @Override
    public void goToSomeoneArticle(String hashtag, String someone) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainTabFragment) {
            ((MainTabFragment) parentFragment).addFragment(SearchedSomeoneArticleFragment.builder().hashtag(hashtag).someone(someone).build());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_management_follow_hashtag, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        this.presenter.detachView();
        super.onDestroyView();
        // Guarded so that onDestroyView does not fail when no binding was made.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped while the fragment is hidden, so onHidden, and the presenter pause it triggers,
        // run on pause only for a visible fragment.
        if (isHidden()) {
            return;
        }
        onHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is hidden, so a hidden fragment does not report a screen view
        // or resume the presenter.
        if (isHidden()) {
            return;
        }
        onShown();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
        this.presenter.attachView(this);
    }

    @Override
    public void refresh() {
        this.adapter.refresh();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.presenter.onPause();
    }
}
