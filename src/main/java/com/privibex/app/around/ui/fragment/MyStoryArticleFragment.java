/*
 * Shows the user's own story articles in a pull-to-refresh RecyclerView that sits under a cover
 * owned by the parent fragment, and acts as the view for a presenter that loads pages and handles
 * lock, unlock, edit and delete. onCreate injects the presenter and event bus. onCreateView binds
 * the views and subscribes to the bus, onViewCreated builds the adapter with its header and footer
 * rows and attaches the presenter, and onActivityCreated starts the first load; onDestroyView
 * undoes the subscription, the presenter link and the bindings. Presenter callbacks such as
 * updateArticles, addArticles and deleteArticle change the adapter, then call
 * updateFooterVisibility to choose between the loading footer, the end marker and the empty
 * message. Touch handling, cover callbacks and deletion keep the cover header row lined up with
 * the parent through CoverPositionCallback.
 */
package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import app.ui.dialog.MessageDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.contract.MyArticlesMvpView;
import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.data.EmotionChangedEvent;
import com.privibex.app.around.event.EmptyBodyB;
import com.privibex.app.around.event.MyStoryTabReselectedEvent;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.adapter.MyStoryArticleAdapter;
import com.privibex.app.around.ui.adapter.callback.CurrentPageProvider;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.ArticleActionListener;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ShareTarget;

import app.image.CommonUtils;

import java.util.Locale;

public class MyStoryArticleFragment
        extends BaseFragment
        implements MyArticlesMvpView, CoverMoveListener, ArticleActionListener {

    /**
     * Created in initViews; other methods use it to jump to the first row at a pixel offset so the
     * cover header row lines up with the parent's cover.
     */
    LinearLayoutManager layoutManager;
    MyStoryArticleAdapter articleAdapter;

    /**
     * Footer rows registered in initViews as view types 1, 2 and 3; updateFooterVisibility toggles
     * the first two and updateHeaderHeight resizes the spacer.
     */
    private FooterHolder footerHolder;
    private MyStoryFragment.PlainHolder spacerHolder;
    private MyStoryFragment.FooterEmptyHolder emptyHolder;

    int pendingScrollTop;
    int pendingScrollCount;
    int pendingScrollIndex;

    private CompositeSubscription subscriptions;
    /**
     * Header row (view type 0) as tall as the parent's cover; checking whether the RecyclerView's
     * first child is its itemView tells whether the cover area is still on screen.
     */
    CoverPositionCallback.ItemHolder coverHolder;
    @BindView(R.id.lv_articles) RecyclerView mRecyclerView;
    @BindView(R.id.swipe) SwipeRefreshLayout mSwipeView;
    @Inject MyStoryArticlePresenter presenter;
    @Inject EventBus rxBus;
    private Unbinder unbinder;

    /**
     * progressDialog is set back to null after hiding; optionDialog holds only the secret-article
     * menu, which is what hideMenuDialog dismisses.
     */
    private MessageDialog progressDialog = null;
    private MessageDialog optionDialog = null;
    /**
     * lastX and lastY hold the previous event's position for per-event deltas; downX, downY and
     * hasMoved record whether the gesture has left the touch slop since ACTION_DOWN.
     */
    float lastY = 0;
    float lastX = 0;
    float downX = 0;
    float downY = 0;
    boolean hasMoved = false;

    /**
     * Starts true, so before the first page arrives a non-empty list shows the progress row rather
     * than the end marker.
     */
    boolean hasMore = true;

    /**
     * mSwipeView is null until onCreateView binds it, so the hint can arrive before the view
     * exists and the check avoids touching it then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mSwipeView != null) {
                mSwipeView.setEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mystory_article, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Cancels any subscription left from an earlier view before making a new one, so only one
        // bus listener feeds this fragment's current views.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        // Every bus message is handled on the main thread and dispatched by its type; types not
        // listed here are ignored.
        subscriptions.add(rxBus.toObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if (message instanceof StoryVisibilityRequest) {
                        StoryVisibilityRequest request = (StoryVisibilityRequest) message;
                        presenter.onArticleWrote(request.modified);
                    } else if (message instanceof EmotionChangedEvent) {
                        presenter.onEmotionWrote();
                    } else if (message instanceof ArticleIdRequest) {
                        ArticleIdRequest request = (ArticleIdRequest) message;
                        // A delete announced on the bus takes the same path as a presenter-driven
                        // delete, including the footer update and cover realignment.
                        deleteArticle(request.articleId);
                    } else if (message instanceof ArticleUnlockedEvent) {
                        ArticleUnlockedEvent request = (ArticleUnlockedEvent) message;
                        articleAdapter.unlock(request.articleId);
                    } else if (message instanceof ArticleLockedEvent) {
                        ArticleLockedEvent request = (ArticleLockedEvent) message;
                        articleAdapter.lock(request.articleId);
                    } else if (message instanceof ArticleShareRequest) {
                        ArticleShareRequest request = (ArticleShareRequest) message;
                        if (articleAdapter != null) {
                            articleAdapter.update(request);
                        }
                    } else if (message instanceof ArticleLikeRequest) {
                        ArticleLikeRequest request = (ArticleLikeRequest) message;
                        if (articleAdapter != null) {
                            articleAdapter.update(request);
                        }
                    } else if (message instanceof ArticleLikeCountRequest) {
                        ArticleLikeCountRequest request = (ArticleLikeCountRequest) message;
                        if (articleAdapter != null) {
                            articleAdapter.update(request);
                        }
                    } else if (message instanceof ArticleCountsRequest) {
                        ArticleCountsRequest request = (ArticleCountsRequest) message;
                        if (articleAdapter != null) {
                            articleAdapter.update(request);
                        }
                    } else if (message instanceof EmptyBodyB) {
                        // An EmptyBodyB message on the bus triggers a full refresh through the
                        // presenter.
                        presenter.onRefresh();
                    } else if ((message instanceof MyStoryTabReselectedEvent)) {
                        // Reselecting the tab scrolls to the top only while the parent shows page
                        // 0, then reports top 0 to the parent so the cover moves with the list.
                        if (getParentFragment() instanceof CurrentPageProvider
                                && ((CurrentPageProvider) getParentFragment()).currentPage() == 0) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                            if (getParentFragment() instanceof CoverPositionCallback) {
                                ((CoverPositionCallback) getParentFragment()).onTop(0);
                            }
                        }
                    }
                }));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // initViews runs before attachView so the adapter and footer holders already exist when
        // the presenter gains a view to call back into.
        AroundApplication.getInstance().adjustLayoutAll(view);
        presenter.attachView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the scroll runs after the RecyclerView has been laid out, leaving the cover
        // header flush with the top.
        mRecyclerView.post(() -> layoutManager.scrollToPositionWithOffset(0, 0));
        // When the parent MyStoryFragment is showing its unlock dialog, the presenter gets
        // onArticleWrote(false) instead of a first-page load; any other or missing parent gets
        // getArticles(null).
        if (!(getParentFragment() instanceof MyStoryFragment) ||
                !((MyStoryFragment) getParentFragment()).isShowingUnlockDialog()) {
            presenter.getArticles(null);
        } else {
            presenter.onArticleWrote(false);
        }
        // With the adapter still empty, this shows the loading footer if presenter.isAdding() is
        // true and the empty message otherwise.
        updateFooterVisibility();
    }

    protected void initViews() {
        // Scale against a 1920-pixel reference height: a 1280-pixel screen gives about 0.667, so
        // the 100-unit lift below becomes 66 pixels.
        float ratio = AroundApplication.getInstance().getScreenHeight() / 1920f;

        int topOffset = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            int coverHeight = ((CoverPositionCallback) getParentFragment()).coverHeight();
            // The refresh spinner starts just above the cover's bottom edge; e.g. a 600-pixel
            // cover at ratio 1.0 gives topOffset 500.
            topOffset = coverHeight - ((int) (100f * ratio));
        }
        // Spinner travel distance, the swipe_end dimension scaled by the same height ratio; the
        // spinner ends at topOffset plus this.
        int endOffset = (int) (ratio * this.getResources().getDimensionPixelSize(R.dimen.swipe_end));

        mSwipeView.setProgressViewOffset(false, topOffset, topOffset + endOffset);
        mSwipeView.setOnRefreshListener(presenter::onRefresh);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        articleAdapter = new MyStoryArticleAdapter(getActivity(), this);
        mRecyclerView.setAdapter(articleAdapter);

        // Header view type 0 is an empty FrameLayout as tall as the parent's cover, or 0 when the
        // parent has no CoverPositionCallback, so the first article starts below the cover.
        int coverHeight = 0;
        if ((getParentFragment() instanceof CoverPositionCallback)) {
            coverHeight = ((CoverPositionCallback) getParentFragment()).coverHeight();
        }
        FrameLayout cover = new FrameLayout(getActivity());
        cover.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight));
        coverHolder = new CoverPositionCallback.ItemHolder(cover);
        articleAdapter.addHeaderView(0, coverHolder);

        // Footer view type 1 carries the progress and end-of-list markers; its layout is scaled by
        // the app's screen ratio like the rest of the screen.
        View footerView = getActivity().getLayoutInflater().inflate(R.layout.article_list_footer, mRecyclerView, false);
        CommonUtils.adjustLayoutAll(footerView, AroundApplication.getInstance().getScreenRatio());
        footerHolder = new FooterHolder(footerView);
        articleAdapter.addFooterView(1, footerHolder);

        // Footer view type 2 is the empty-state block, filled with the story-specific icon and
        // texts.
        emptyHolder = MyStoryFragment.FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
        emptyHolder.emptyTitleView.setText(R.string.empty_mystory_article_title);
        emptyHolder.emptyDescView.setText(R.string.empty_mystory_article_desc);
        articleAdapter.addFooterView(2, emptyHolder);

        // Footer view type 3 is a trailing spacer that starts at full list height;
        // updateHeaderHeight later sets its real height.
        FrameLayout blankCover = new FrameLayout(getActivity());
        blankCover.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        spacerHolder = new MyStoryFragment.PlainHolder(blankCover);
        articleAdapter.addFooterView(3, spacerHolder);

        // handleTouch always returns false, so the RecyclerView still receives every event and
        // scrolls normally; this listener only observes.
        mRecyclerView.setOnTouchListener((v, event) -> {
                    return handleTouch(event);
                }
        );

        // The scroll listener receives this fragment and can reach its package-private fields and
        // updateHeaderHeight.
        mRecyclerView.addOnScrollListener(new MyStoryArticleScrollListener(this));

        articleAdapter.clear();
    }

    @Override
    protected void onShown() {
        super.onShown();
        articleAdapter.show();
    }

    /**
     * On DOWN it records the start point; on MOVE it marks the gesture as moved once either axis
     * passes the touch slop, and if the list cannot scroll further in the drag direction while the
     * cover header is the first child, it reports that header's top to the parent so the cover can
     * follow the finger.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            hasMoved = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Deltas since the previous event, positive when the finger moves left or up; e.g.
            // lastY 400 and y 380 give diffY 20.
            int diffX = (int) (lastX - event.getX());
            int diffY = (int) (lastY - event.getY());
            if (!hasMoved) {
                int touchSlop = AroundApplication.getInstance().getTouchSlop();
                if (Math.abs(downX - event.getX()) > touchSlop
                        || Math.abs(downY - event.getY()) > touchSlop) {
                    hasMoved = true;
                }
            }
            // The comparison uses the signed deltas: diffY 5 with diffX -30 passes, while diffY
            // -10 with diffX 0 does not.
            if (hasMoved && diffY > diffX) {
                // The sign of diffY is the direction asked for; positive asks whether the content
                // can still scroll toward its end.
                if (!mRecyclerView.canScrollVertically(diffY)) {
                    if ((getParentFragment() instanceof CoverPositionCallback) && (diffY != 0)) {
                        CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();
                        View v = mRecyclerView.getChildAt(0);
                        // The header's top only gives the cover position while the header is the
                        // first attached child.
                        if (v == coverHolder.itemView) {
                            callback.onTop(v.getTop());
                        }
                    }
                }
            }
        }
        // Updated for every event, DOWN included, so the first MOVE measures its delta from the
        // touch-down point.
        lastY = event.getY();
        lastX = event.getX();
        return false;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        articleAdapter.hide();
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void updateArticles(ArticlePage page) {
        articleAdapter.clear();
        hasMore = page.getHasMore();
        articleAdapter.addArticles(page.getItems());
        mSwipeView.setRefreshing(false);
        updateFooterVisibility();
    }

    /**
     * With articles, the empty block is hidden and the progress row shows while hasMore; once
     * there are no more pages, the end marker shows only for 10 or more articles, so 7 articles
     * end with no footer at all. With no articles, the loading footer shows while
     * presenter.isAdding() is true, and the empty message otherwise.
     */
    private void updateFooterVisibility() {
        if (articleAdapter.getCount() > 0) {
            emptyHolder.rootView.setVisibility(View.GONE);
            footerHolder.rootView.setVisibility(View.VISIBLE);
            if (hasMore) {
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);
            } else {
                footerHolder.progressView.setVisibility(View.GONE);
                if (articleAdapter.getCount() >= 10) {
                    footerHolder.endView.setVisibility(View.VISIBLE);
                } else {
                    footerHolder.rootView.setVisibility(View.GONE);
                    footerHolder.endView.setVisibility(View.GONE);
                }
            }
        } else {
            if (presenter.isAdding()) {
                footerHolder.rootView.setVisibility(View.VISIBLE);
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);
            } else {
                emptyHolder.rootView.setVisibility(View.VISIBLE);
                footerHolder.rootView.setVisibility(View.GONE);
                footerHolder.progressView.setVisibility(View.GONE);
                footerHolder.endView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addArticles(ArticlePage page) {
        hasMore = page.getHasMore();
        articleAdapter.addArticles(page.getItems());
        updateFooterVisibility();
    }

    @Override
    public void updateArticle(Article article) {
        articleAdapter.update(article);
    }

    @Override
    public void showRefreshing() {
        mSwipeView.setRefreshing(true);
        int pos = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            pos = ((CoverPositionCallback) getParentFragment()).currentTop();
        }
        layoutManager.scrollToPositionWithOffset(0, pos);
    }

    @Override
    public void showWaitDialog() {
        MessageDialog.dismiss(progressDialog);

        progressDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(getString(R.string.wait_please));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Disable back button
                return true;
            }
        });
        progressDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(progressDialog);
        progressDialog = null;
    }

    @Override
    public void hideMenuDialog() {
        MessageDialog.dismiss(optionDialog);
    }

    @Override
    public void showFailGetArticles(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void showFailUpdateArticles(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void goToArticleDetail(Article article) {
        Fragment parent = null;
        if ((getParentFragment() != null)
                && (getParentFragment().getParentFragment() != null)) {
            parent = getParentFragment().getParentFragment();
        }
        Analytics.sendGaEvent("ME", "ArticleDetail", ShareTarget.ME_ARTICLE.label());
        if (parent instanceof MainTabFragment) {
            ArticleDetailFragment detailFragment = ArticleDetailFragment.builder()
                    .article(article).fromScreen("MeArticle").build();
            ((MainTabFragment) parent).addFragment(detailFragment);
        }
    }

    @Override
    public void goToArticleWrite(Article article) {
        Intent intent = new Intent(getActivity(), ArticleWriteActivity.class);
        // The editor gets 72% of the screen height as its content height; e.g. 1920 pixels gives
        // 1382.
        intent.putExtra("content_height", (int) (AroundApplication.getInstance().getScreenHeight() * 0.72f));
        intent.putExtra("com.privibex.app.around.data.domain.Article", article);
        // Started from the activity rather than this fragment, so the result goes to the
        // activity's onActivityResult with this enum ordinal as the request code.
        getActivity().startActivityForResult(intent, AroundConfig.ActivityName.ArticleWriteActivityFromMain.ordinal());
    }

    @Override
    public void showOnlyEmotionOptionDialog(Article article) {
        // Built on the application's current activity, unlike the other dialogs in this class,
        // which use getActivity().
        MessageDialog dialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        dialog.setItems(
                new String[]{getString(R.string.do_delete_my_emotion)},
                true,
                true,
                true,
                null,
                ContextCompat.getColor(getActivity(), R.color.bright_gray),
                (dialog1, v, position, id) -> {
                    switch (position) {
                        case 0:
                            dialog.dismiss();;
                            presenter.onClickDelete(article);
                            break;
                    }
                });
        dialog.setWidth((int)(AroundApplication.getInstance().getScreenRatio() * 700));
        dialog.show();
    }

    @Override
    public void showSecretOptionDialog(Article article) {
        optionDialog = new MessageDialog(getActivity());
        String[] menus = new String[]{
                getString(R.string.do_unlock_my_story),
                getString(R.string.do_edit_my_story),
                getString(R.string.do_delete_my_story)
        };
        int[] disables = null;
        // For a dirty article, item index 1 (edit) is passed as disabled; a null dirty flag counts
        // as not dirty.
        if (article.getDirty() != null && article.getDirty()) {
            disables = new int[]{1};
        }
        optionDialog.setItems(
                menus,
                true,
                true,
                true,
                disables,
                ContextCompat.getColor(getActivity(), R.color.bright_gray),
                (dialog1, v, position, id) -> {
                    switch (position) {
                        // Unlock acts only while the article is still secret; otherwise the tap
                        // does nothing and the menu stays open.
                        case 0:
                            if (article.getSecret()) {
                                optionDialog.dismiss();
                                presenter.onClickUnlock(article);
                                Analytics.sendGaEvent("이야기", "public", ShareTarget.ME.label());
                            }
                            break;
                        // Edit does not dismiss the menu in this handler; hideMenuDialog closes
                        // optionDialog when called.
                        case 1:
                            presenter.onClickModify(article);
                            Analytics.sendGaEvent("이야기", "modify", ShareTarget.ME.label());
                            break;
                        case 2:
                            optionDialog.dismiss();
                            presenter.onClickDelete(article);
                            Analytics.sendGaEvent("이야기", "delete", ShareTarget.ME.label());
                            break;
                    }
                });
        optionDialog.setWidth((int)(AroundApplication.getInstance().getScreenRatio() * 700));
        optionDialog.show();
    }

    @Override
    public void showPublicOptionDialog(Article article) {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setItems(
                new String[]{
                        getString(R.string.do_lock_my_story),
                        getString(R.string.do_delete_my_story)
                },
                true,
                true,
                true,
                null,
                ContextCompat.getColor(getActivity(), R.color.bright_gray),
                (dialog1, v, position, id) -> {
                    switch (position) {
                        case 0:
                            // Lock acts only on a public article; a tap on an already secret one
                            // is ignored.
                            if (!article.getSecret()) {
                                dialog.dismiss();;
                                presenter.lock(article);
                                Analytics.sendGaEvent("이야기", "secret", ShareTarget.ME.label());
                            }
                            break;
                        case 1:
                            dialog.dismiss();;
                            presenter.onClickDelete(article);
                            Analytics.sendGaEvent("이야기", "delete", ShareTarget.ME.label());
                            break;
                    }
                });
        dialog.setWidth((int)(AroundApplication.getInstance().getScreenRatio() * 700));
        dialog.show();
    }

    @Override
    public void showDeleteConfirmDialog(Article article) {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.do_delete);
        dialog.setMessage(R.string.do_you_want_to_delete_article);
        dialog.setPositiveButton(R.string.do_delete, v -> {
            dialog.dismiss();
            presenter.delete(article);
        });
        dialog.setNegativeButton(R.string.cancel);
        dialog.show();
    }

    @Override
    public void showFailDeleteArticles(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void deleteArticle(long articleId) {
        if (articleAdapter.removeItem(articleId)) {
            updateFooterVisibility();
            if ((getParentFragment() instanceof CoverPositionCallback)) {
                mRecyclerView.post(() -> {
                    CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();
                    int minTop = callback.currentTop();
                    View v = mRecyclerView.getChildAt(0);
                    if ((v == coverHolder.itemView) && (v.getTop() > minTop)) {
                        layoutManager.scrollToPositionWithOffset(0, minTop);
                        updateHeaderHeight();
                    }
                });
            }
        }
    }

    @Override
    public void onClickArticle(Article article) {
        presenter.onClickArticle(article);
    }

    @Override
    public void onClickOption(Article article) {
        presenter.onClickOption(article);
    }

    @Override
    public void onClickUnlock(Article article) {
        presenter.onClickUnlock(article);
        Analytics.sendGaEvent("이야기", "public", ShareTarget.ME.label());
    }

    @Override
    public void showUnlockDialog(Article article) {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.addView(R.layout.article_unlock_dialog_body, true);
        TextView tvNeedCherry = (TextView) dialog.findViewById(R.id.tv_need_cherry);
        TextView tvSubtitle = (TextView) dialog.findViewById(R.id.tv_subtitle);

        Attachment attachment = article.getAttachment();
        long empathyPoint = AroundApplication.user().getEmpathyPoint();
        long needCherry = AroundApplication.config().getCherry_consumption().getPlain().intValue();
        dialog.setTitle(R.string.do_unlock_my_story);
        // "%,d" adds the locale's grouping separator, e.g. 1500 shows as 1,500 in an English
        // locale.
        tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
        // The plain price is replaced by the first attachment kind found, checked in the order
        // voice, music, then a non-empty picture list; an attachment with none of these keeps the
        // plain title and price.
        if (attachment != null) {
            if (attachment.getVoice() != null) {
                dialog.setTitle(R.string.do_unlock_my_story_voice);
                needCherry = AroundApplication.config().getCherry_consumption().getVoice().intValue();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            } else if (attachment.getMusic() != null) {
                dialog.setTitle(R.string.do_unlock_my_story_music);
                needCherry = AroundApplication.config().getCherry_consumption().getMusic().intValue();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            } else if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                dialog.setTitle(R.string.do_unlock_my_story_picture);
                needCherry = AroundApplication.config().getCherry_consumption().getPicture().intValue();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            }
        }
        // E.g. 1,200 points against a price of 1,500 shows the not-enough message.
        if (empathyPoint >= needCherry) {
            tvSubtitle.setText(R.string.article_unlock_enough_ep_message);
        } else {
            tvSubtitle.setText(R.string.article_unlock_not_enough_ep_message);
        }
        dialog.setPositiveButton(R.string.confirm, v -> {
            dialog.dismiss();
            presenter.unlock(article);
        });
        dialog.show();
    }

    @Override
    public void showFailLockOrUnlockArticle(ApiResponse response) {
        if (response != null && response.getCode() != null) {
            MessageDialog dialog = new MessageDialog(getActivity());
            if (response.getCode().equals("FAILED-PUBLISH-ARTICLE-BY-LEAK-OF-EP")) {
                dialog.setTitle(R.string.article_not_enough_ep_title);
                dialog.setSubTitle(R.string.article_not_enough_ep_subtitle);
                dialog.addView(R.layout.not_enough_ep_dialog_body);
                dialog.setPositiveButton(R.string.confirm);
            } else {
                dialog.setTitle(R.string.notify);
                dialog.setMessage(response.getMessage());
                dialog.setPositiveButton(R.string.confirm);
           }
            dialog.show();
        } else {
            AppUtils.onFailure(response, getString(R.string.invalid_internal_server_error));
        }
    }

    @Override public void showUnlockTimeLimitDialog() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.notify);
        dialog.setMessage(R.string.failed_article_unlock_reason_interval);
        dialog.setPositiveButton(R.string.confirm);
        dialog.show();
    }

    @Override
    public void showUnlockTimeLimitAdminToast() {
        ToastUtil.show("3분 제한인데 넘어가 줄게!!!");
    }

    @Override
    public void showAlreadyDirtyToast() {
        ToastUtil.show(R.string.dirty_modify);
    }

    @Override
    public void showAlreadyPublicToast() {
        ToastUtil.show(R.string.public_modify);
    }

    @Override
    public void onCoverMoved(int top, int minTop) {
        View v = mRecyclerView.getChildAt(0);
        if ((v == coverHolder.itemView) && (v.getTop() >= minTop)) {
            layoutManager.scrollToPositionWithOffset(0, top);
        }
    }

    /**
     * Sizes the trailing spacer so the content is just long enough to scroll the cover to its
     * minimum height; needs a CoverPositionCallback parent, which deleteArticle checks before
     * calling.
     */
    final void updateHeaderHeight() {
        int parentHeight = mRecyclerView.getHeight();
        int offset = mRecyclerView.computeVerticalScrollOffset();
        int top = spacerHolder.itemView.getTop();
        CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();
        // Until the scroll offset reaches minimumCover, the spacer stays at full list height.
        if (offset < callback.minimumCover()) {
            spacerHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            spacerHolder.itemView.requestLayout();
        } else {
            // E.g. list height 1000, minimumCover 200, spacer top 900 and offset 250 give 1000 +
            // 200 - 900 - 250 = 50; a negative result becomes 0.
            int newHeight = Math.max(0, parentHeight + callback.minimumCover()
                    - top
                    - offset);
            spacerHolder.itemView.getLayoutParams().height = newHeight;
            spacerHolder.itemView.requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
    }

    /**
     * End of List
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {

        /**
         * rootView wraps the whole footer; progressView and endView are the loading and
         * end-of-list markers, and updateFooterVisibility never shows both at once.
         */
        @BindView(R.id.rl_empty) View rootView;
        @BindView(R.id.pb_progress) View progressView;
        @BindView(R.id.tv_article_list_end) View endView;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
