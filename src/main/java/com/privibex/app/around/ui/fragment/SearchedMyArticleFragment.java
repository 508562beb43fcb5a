/*
 * Shows the signed-in user's own articles filtered by a type and value, as a pull-to-refresh list
 * with per-article option, lock, unlock, edit, delete and share dialogs. The fragment is the
 * passive view of SearchedMyArticlePresenter. onCreate hands the type and value to the presenter.
 * onViewCreated builds the list and its footers, attaches the presenter and asks it for articles.
 * The presenter then calls back into addArticles, updateArticles and the show and hide methods.
 * Events posted on the shared EventBus, such as likes, shares, deletions, refreshes and forwarded
 * activity results, are applied to the same adapter. The adapter, the footer holders and hasMore
 * form the shared state that updateViewState reads after every list change. onDestroyView undoes
 * this setup in reverse.
 */
package com.privibex.app.around.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.data.RefreshRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.contract.ArticleListView2;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.adapter.MyStoryArticleAdapter;
import com.privibex.app.around.ui.fragment.callback.ArticleActionListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;
import com.privibex.app.around.util.screen.ShareTarget;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.Locale;

public class SearchedMyArticleFragment extends BaseFragment implements Named, ArticleListView2, ArticleActionListener {

    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_actionbar_title)
    TextView mActionBarTitleView;
    @BindView(R.id.actionbar_share)
    View mActionBarShareView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeView;
    @Inject
    SearchedMyArticlePresenter presenter;
    @Inject
    EventBus eventBus;
    /**
     * Created in setupViews, so it is null until the view exists; most event-bus branches check
     * for that before updating.
     */
    MyStoryArticleAdapter adapter;
    LinearLayoutManagerWithSmoothScroller layoutManager;
    private String title;
    private String type;
    private String value;
    /**
     * Both footer holders are built in setupViews and only toggled afterwards by updateViewState:
     * this one shows paging progress or the end marker, the protected one the empty-result
     * message.
     */
    private BasicArticleListFragment.FooterHolder footerHolder;
    protected BasicArticleListFragment.FooterEmptyHolder footerEmptyHolder;
    /**
     * Starts true and is overwritten by every page received, so the progress footer stays up until
     * a page reports no more items.
     */
    boolean hasMore = true;
    int pageNumber;
    int pageCount;
    int totalCount;

    /**
     * Holds the event-bus subscription for the current view only; it is replaced in onCreateView
     * and unsubscribed in onDestroyView.
     */
    private CompositeSubscription subscriptions;
    private Unbinder unbinder;
    /**
     * Kept in fields so the presenter-driven hide methods can dismiss the dialog they refer to.
     */
    private MessageDialog waitDialog = null;
    private MessageDialog menuDialog = null;
    private MessageDialog shareDialog = null;

    /**
     * Pops through the parent container. If the parent is not a MainTabFragment, back does
     * nothing.
     */
    private void finish() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }
    }

    public static SearchedMyArticleFragment newInstance(String title, String type, String value) {
        // A null type yields no fragment at all, so callers must check the result; title and value
        // may still be null.
        if (type == null) {
            return null;
        }
        SearchedMyArticleFragment fragment = new SearchedMyArticleFragment();
        // The three keys written here must match the ones read back in onCreate.
        Bundle arguments = new Bundle(3);
        arguments.putString("title", title);
        arguments.putString("type", type);
        arguments.putString("value", value);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void addArticles(ArticlePage articlePage) {
        // Appends a page rather than replacing the list (compare updateArticles), then refreshes
        // the footers for the new count.
        hasMore = articlePage.getHasMore();
        adapter.addArticles(articlePage.getItems());
        updateViewState();
    }

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarBack() {
        finish();
    }

    @OnClick(R.id.actionbar_share)
    void clickOnActionBarShare() {
        presenter.onClickShare();
    }

    @Override
    public void deleteArticle(long articleId) {
        // Footers are only recomputed when an item was actually removed; removing the last article
        // switches the list to the empty footer.
        if (adapter.removeItem(articleId)) {
            updateViewState();
        }
    }

    @Override
    public String getName() {
        return ScreenName.MyArticleList.name();
    }

    @Override
    public void goToArticleDetail(Article article) {
        // The analytics event below is sent even when there is no MainTabFragment parent to push
        // the detail screen onto.
        Fragment fragment = getParentFragment() != null ? getParentFragment() : null;
        Analytics.sendGaEvent("ME", "ArticleDetail", ShareTarget.TAG.label());
        if (fragment instanceof MainTabFragment) {
            ArticleDetailFragment articleDetailFragment = ArticleDetailFragment.builder().article(article).fromScreen("MeTag").build();
            ((MainTabFragment) fragment).addFragment(articleDetailFragment);
        }
    }

    @Override
    public void goToArticleWrite(Article article) {
        Intent intent = new Intent(getActivity(), ArticleWriteActivity.class);
        // The editor gets 72% of the screen height, truncated: a 1920 px screen gives (int) 1382.4
        // = 1382.
        intent.putExtra("content_height", (int) (AroundApplication.getInstance().getScreenHeight() * 0.72f));
        intent.putExtra("com.privibex.app.around.data.domain.Article", article);
        // The request is started on the hosting activity with the enum ordinal as request code;
        // onActivityResult below matches the same ordinal, reached through the ActivityResultEvent
        // branch in onCreateView.
        getActivity().startActivityForResult(intent, AroundConfig.ActivityName.ArticleWriteActivityFromMeTag.ordinal());
    }

    @Override
    public void hideMenuDialog() {
        MessageDialog.dismiss(menuDialog);
    }

    @Override
    public void hideShareDialog() {
        MessageDialog.dismiss(shareDialog);
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(waitDialog);
        // Cleared after dismissal so showWaitDialog only ever replaces a dialog that may still be
        // open.
        waitDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled and other results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Results arriving while this fragment is hidden are dropped, so an edit made from another
        // tab does not patch this list.
        if (!isVisible()) {
            return;
        }
        if (requestCode == AroundConfig.ActivityName.ArticleWriteActivityFromMeTag.ordinal() && data != null) {
            // The extra key is the same one goToArticleWrite uses to send the article into the
            // editor.
            Article article = (Article) data.getSerializableExtra("com.privibex.app.around.data.domain.Article");
            if (article != null) {
                // Replaces the matching article in place with the edited copy returned by the
                // editor.
                adapter.update(article);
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
        Analytics.sendGaEvent("이야기", "public", ShareTarget.TAG.label());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the presenter is touched below; otherwise presenter would
        // still be null.
        activityComponent().inject(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            type = arguments.getString("type");
            value = arguments.getString("value");
        }
        // The presenter gets type and value even when no arguments were set, in which case both
        // are null.
        presenter.onCreate(type, value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searched_my_article, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // A recreated view would otherwise leave the previous subscription alive, handling events
        // against views that no longer exist.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        this.subscriptions = new CompositeSubscription();
        // Events are delivered on the main thread because each branch updates the adapter or
        // views.
        this.subscriptions.add(eventBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Dispatch is by runtime type; the first matching branch handles the event and
                    // any other event type is ignored.
                    if (o instanceof StoryVisibilityRequest) {
                        presenter.onArticleWrote((StoryVisibilityRequest) o);
                    } else if (o instanceof ArticleIdRequest) {
                        ArticleIdRequest articleIdRequest = (ArticleIdRequest) o;
                        deleteArticle(articleIdRequest.articleId);
                    } else if (o instanceof ArticleShareRequest) {
                        ArticleShareRequest articleShareRequest = (ArticleShareRequest) o;
                        if (adapter != null) {
                            adapter.update(articleShareRequest);
                        }
                    } else if (o instanceof ArticleLikeRequest) {
                        ArticleLikeRequest articleLikeRequest = (ArticleLikeRequest) o;
                        if (adapter != null) {
                            adapter.update(articleLikeRequest);
                        }
                    } else if (o instanceof ArticleLikeCountRequest) {
                        ArticleLikeCountRequest articleLikeCountRequest = (ArticleLikeCountRequest) o;
                        if (adapter != null) {
                            adapter.update(articleLikeCountRequest);
                        }
                    } else if (o instanceof ArticleCountsRequest) {
                        ArticleCountsRequest articleCountsRequest = (ArticleCountsRequest) o;
                        if (adapter != null) {
                            adapter.update(articleCountsRequest);
                        }
                    } else if (o instanceof RefreshRequest) {
                        // Any RefreshRequest on the bus reloads this list through the same
                        // presenter path as a pull-to-refresh.
                        presenter.onRefresh();
                    } else if (o instanceof ActivityResultEvent) {
                        ActivityResultEvent activityResultEvent = (ActivityResultEvent) o;
                        // Forwarded results go through the same RESULT_OK, visibility and
                        // request-code checks as a direct callback.
                        this.onActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
                    }
                }));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Tear-down order matters: the bus subscription stops first, then the presenter is
        // detached so it makes no more view calls, and only then are the bound views released.
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before attachView and getArticles, because the presenter's callbacks
        // use the adapter and footers it creates.
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
        presenter.attachView(this);
        presenter.getArticles(null);
        // Sets the footers before any page arrives: with an empty list, a running load shows the
        // progress footer and otherwise the empty-result footer appears.
        updateViewState();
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
    public void showCopiedShareUrlMessage(String shareUrl) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The share URL goes to the clipboard as plain text under the label "text" before the
        // confirmation toast.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
        ToastUtil.show(R.string.share_clip_message);
    }

    @Override
    public void showDeleteConfirmDialog(Article article) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitle(R.string.do_delete);
        messageDialog.setMessage(R.string.do_you_want_to_delete_article);
        // Confirming closes the dialog first and then asks the presenter to delete the article.
        messageDialog.setPositiveButton(R.string.do_delete, view -> {
            messageDialog.dismiss();
            presenter.delete(article);
        });
        messageDialog.setNegativeButton(R.string.cancel);
        messageDialog.show();
    }

    @Override
    public void showFailCopyShareUrlMessage(String errorMessage) {
        ToastUtil.show(errorMessage);
    }

    @Override
    public void showFailDeleteArticles(ApiResponse apiResponse) {
        AppUtils.onFailure(apiResponse);
    }

    @Override
    public void showFailGetArticles(ApiResponse apiResponse) {
        // The refresh spinner is stopped on failure as well, so a failed reload does not leave it
        // spinning.
        mSwipeView.setRefreshing(false);
        AppUtils.onFailure(apiResponse);
    }

    @Override
    public void showFailLockOrUnlockArticle(ApiResponse apiResponse) {
        // A response carrying a code gets a dialog: the insufficient-points code gets its own
        // layout, and any other code shows the server's message. A null response or a null code
        // falls back to AppUtils.onFailure with the generic internal-error text.
        if (apiResponse != null && apiResponse.getCode() != null) {
            MessageDialog messageDialog = new MessageDialog(getActivity());
            if (apiResponse.getCode().equals("FAILED-PUBLISH-ARTICLE-BY-LEAK-OF-EP")) {
                messageDialog.setTitle(R.string.article_not_enough_ep_title);
                messageDialog.setSubTitle(R.string.article_not_enough_ep_subtitle);
                messageDialog.addView(R.layout.not_enough_ep_dialog_body);
                messageDialog.setPositiveButton(R.string.confirm);
            } else {
                messageDialog.setTitle(R.string.notify);
                messageDialog.setMessage(apiResponse.getMessage());
                messageDialog.setPositiveButton(R.string.confirm);
            }
            messageDialog.show();
        } else {
            AppUtils.onFailure(apiResponse, getString(R.string.invalid_internal_server_error));
        }
    }

    @Override
    public void showOnlyEmotionOptionDialog(Article article) {
        // Unlike the other dialogs, this one is built on the application's current activity rather
        // than getActivity().
        MessageDialog messageDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        // A single item, so only position 0, delete, does anything.
        messageDialog.setItems(new String[]{getString(R.string.do_delete_my_emotion)}, true, true, true, null,
                ContextCompat.getColor(getActivity(), R.color.bright_gray), (adapterView, view, position, id) -> {
                    if (position == 0) {
                        messageDialog.dismiss();
                        presenter.onClickDelete(article);
                    }
                });
        // Width is 700 scaled by the screen ratio: a ratio of 1.5 gives 1050 px.
        messageDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 700));
        messageDialog.show();
    }

    @Override
    public void showPublicOptionDialog(Article article) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setItems(new String[]{getString(R.string.do_lock_my_story), getString(R.string.do_delete_my_story)}, true, true, true, null,
                ContextCompat.getColor(getActivity(), R.color.bright_gray), (adapterView, view, position, id) -> {
                    // Lock only acts on an article that is not already secret; otherwise the tap
                    // does nothing and the menu stays open.
                    if (position == 0) {
                        if (!article.getSecret()) {
                            messageDialog.dismiss();
                            presenter.lock(article);

                            Analytics.sendGaEvent("이야기", "secret", ShareTarget.ME.label());
                        }
                    } else if (position == 1) {
                        messageDialog.dismiss();
                        presenter.onClickDelete(article);

                        Analytics.sendGaEvent("이야기", "delete", ShareTarget.ME.label());
                    }
                });
        messageDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 700));
        messageDialog.show();
    }

    @Override
    public void showRefreshing() {
        mSwipeView.setRefreshing(true);
        // A refresh also jumps the list back to the top, so the new first page is what the user
        // sees.
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void showSecretOptionDialog(Article article) {
        // Stored in menuDialog so hideMenuDialog can close it. The edit item does not dismiss it
        // here, unlike unlock and delete.
        menuDialog = new MessageDialog(getActivity());
        String[] items = new String[]{getString(R.string.do_unlock_my_story), getString(R.string.do_edit_my_story), getString(R.string.do_delete_my_story)};
        int[] disabledItemIndexes = null;
        // A Boolean dirty flag of true disables item index 1, edit. A null flag is treated as not
        // dirty, so all three items stay enabled.
        if (article.getDirty() != null && article.getDirty()) {
            disabledItemIndexes = new int[]{1}; // do not modify
        }
        menuDialog.setItems(items, true, true, true, disabledItemIndexes,
                ContextCompat.getColor(getActivity(), R.color.bright_gray), (adapterView, view, position, id) -> {
                    if (position == 0) {
                        // Unlock only proceeds for a secret article; for a public one the tap is
                        // ignored.
                        if (article.getSecret()) {
                            menuDialog.dismiss();
                            presenter.onClickUnlock(article);

                            Analytics.sendGaEvent("이야기", "public", ShareTarget.ME.label());
                        }
                    } else if (position == 1) {
                        presenter.onClickModify(article);

                        Analytics.sendGaEvent("이야기", "modify", ShareTarget.ME.label());
                    } else if (position == 2) {
                        menuDialog.dismiss();
                        presenter.onClickDelete(article);

                        Analytics.sendGaEvent("이야기", "delete", ShareTarget.ME.label());
                    }
                });
        menuDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 700));
        menuDialog.show();
    }

    @Override
    public void showShareDialog() {
        // A full-screen, top-start anchored, half-dimmed dialog that outside taps cannot cancel.
        // It closes only through tv_close or hideShareDialog.
        shareDialog = new MessageDialog(getActivity());
        shareDialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
        shareDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        shareDialog.getWindow().setDimAmount(.5f);
        shareDialog.setContentView(R.layout.my_hashtag_share_dialog);
        shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AroundApplication.getInstance().adjustLayoutAll(shareDialog.findViewById(R.id.ll_content_share_dialog));
        shareDialog.findViewById(R.id.ll_share_url).setOnClickListener(v -> presenter.onClickCopyShareUrl());
        shareDialog.findViewById(R.id.tv_close).setOnClickListener(v -> MessageDialog.dismiss(shareDialog));
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    @Override
    public void showUnlockDialog(Article article) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.addView(R.layout.article_unlock_dialog_body, true);
        TextView view = (TextView) messageDialog.findViewById(R.id.tv_need_cherry);
        TextView subtitleView = (TextView) messageDialog.findViewById(R.id.tv_subtitle);
        Attachment attachment = article.getAttachment();
        long empathyPoint = AroundApplication.user().getEmpathyPoint();
        // The plain cost is the default. It is replaced by the first attachment kind present,
        // checked in the order voice, music, then a non-empty picture list. An article with both a
        // voice clip and pictures is priced at the voice cost.
        long needEmpathyPoint = AroundApplication.config().getCherry_consumption().getPlain();
        messageDialog.setTitle(R.string.do_unlock_my_story);
        // Formatted with locale grouping: 1500 becomes "1,500" in an English locale.
        view.setText(String.format(Locale.getDefault(), "%,d", needEmpathyPoint));
        if (attachment != null) {
            if (attachment.getVoice() != null) {
                messageDialog.setTitle(R.string.do_unlock_my_story_voice);
                needEmpathyPoint = AroundApplication.config().getCherry_consumption().getVoice();
                view.setText(String.format(Locale.getDefault(), "%,d", needEmpathyPoint));
            } else if (attachment.getMusic() != null) {
                messageDialog.setTitle(R.string.do_unlock_my_story_music);
                needEmpathyPoint = AroundApplication.config().getCherry_consumption().getMusic();
                view.setText(String.format(Locale.getDefault(), "%,d", needEmpathyPoint));
            } else if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                messageDialog.setTitle(R.string.do_unlock_my_story_picture);
                needEmpathyPoint = AroundApplication.config().getCherry_consumption().getPicture();
                view.setText(String.format(Locale.getDefault(), "%,d", needEmpathyPoint));
            }
        }
        // Only the subtitle depends on the balance. With 300 points against a cost of 500, the
        // not-enough message appears, yet confirm still calls presenter.unlock.
        if (empathyPoint >= needEmpathyPoint) {
            subtitleView.setText(R.string.article_unlock_enough_ep_message);
        } else {
            subtitleView.setText(R.string.article_unlock_not_enough_ep_message);
        }
        messageDialog.setPositiveButton(R.string.confirm, clickedView -> {
            messageDialog.dismiss();
            presenter.unlock(article);
        });
        messageDialog.show();
    }

    @Override
    public void showUnlockTimeLimitAdminToast() {
        ToastUtil.show("3분 제한인데 넘어가 줄게!!!");
    }

    @Override
    public void showUnlockTimeLimitDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.setTitle(R.string.notify);
        messageDialog.setMessage(R.string.failed_article_unlock_reason_interval);
        messageDialog.setPositiveButton(R.string.confirm);
        messageDialog.show();
    }

    @Override
    public void showWaitDialog() {
        // Any earlier wait dialog is closed first so that at most one is held in the field.
        MessageDialog.dismiss(waitDialog);
        this.waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        this.waitDialog.setMessage(getString(R.string.wait_please));
        this.waitDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so only hideWaitDialog can close this
        // progress dialog.
        this.waitDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        this.waitDialog.show();
    }

    @Override
    public void updateArticle(Article article) {
        adapter.update(article);
    }

    @Override
    public void updateArticles(ArticlePage articlePage) {
        // Replaces the whole list with the page, as after a refresh, whereas addArticles appends
        // to it.
        adapter.clear();
        hasMore = articlePage.getHasMore();
        adapter.addArticles(articlePage.getItems());
        mSwipeView.setRefreshing(false);
        updateViewState();
    }

    /**
     * Picks footer visibility from item count, hasMore and the presenter's loading state. With
     * items and more to load, the progress footer shows. With no more to load, 12 items show the
     * end marker, but 7 items (below 10) hide the footer entirely. An empty list shows progress
     * while loading and the empty-result footer otherwise.
     */
    private void updateViewState() {
        if (adapter.getCount() > 0) {
            footerEmptyHolder.rootView.setVisibility(View.GONE);
            footerHolder.rootView.setVisibility(View.VISIBLE);
            if (hasMore) {
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);
            } else {
                footerHolder.progressView.setVisibility(View.GONE);
                if (adapter.getCount() >= 10) {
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
                footerEmptyHolder.rootView.setVisibility(View.VISIBLE);
                footerHolder.rootView.setVisibility(View.GONE);
                footerHolder.progressView.setVisibility(View.GONE);
                footerHolder.endView.setVisibility(View.GONE);
            }
        }
    }

    private void updateActionBar() {
        // Only the Hashtag type shows the share button and wraps the title in a fixed format;
        // comparing against the constant also copes with a null type.
        if (Category.CategoryType.Hashtag.name().equals(type)) {
            mActionBarShareView.setVisibility(View.VISIBLE);
            mActionBarTitleView.setText(String.format("나의 %s", title));
        } else {
            mActionBarShareView.setVisibility(View.GONE);
            mActionBarTitleView.setText(title);
        }
    }

    protected void setupViews() {
        updateActionBar();

        // The refresh indicator is shifted below the parent's cover when the parent reports one. A
        // 300 px cover with a swipe_end of 100 px at ratio 1.5 makes the indicator travel from 300
        // to 450 px.
        int mFragmentOffset = 0;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CoverPositionCallback) {
            CoverPositionCallback coverPositionCallback = (CoverPositionCallback) parentFragment;
            mFragmentOffset = coverPositionCallback.coverHeight();
        }
        int swipeEnd = (int) (getResources().getDimensionPixelSize(R.dimen.swipe_end) * AroundApplication.getInstance().getScreenRatio());
        mSwipeView.setProgressViewOffset(false, mFragmentOffset, mFragmentOffset + swipeEnd);
        // Pull-to-refresh goes straight to the presenter; showRefreshing and updateArticles or
        // showFailGetArticles later drive the spinner.
        mSwipeView.setOnRefreshListener(presenter::onRefresh);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MyStoryArticleAdapter(getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        // A blank header of 24 scaled units, 36 px at ratio 1.5, sits above the first article.
        int typeHeight = (int) (AroundApplication.getInstance().getScreenRatio() * 24);
        FrameLayout headerView = new FrameLayout(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, typeHeight));
        HeaderHolder holder = new HeaderHolder(headerView);
        // The header takes index 0. The progress or end footer takes footer slot 1 and the
        // empty-result footer takes slot 2, so both footers exist and updateViewState only
        // switches their visibility.
        adapter.addHeaderView(0, holder);
        footerHolder = BasicArticleListFragment.FooterHolder.newInstance(mRecyclerView);
        adapter.addFooterView(1, footerHolder);
        footerEmptyHolder = BasicArticleListFragment.FooterEmptyHolder.newInstance(mRecyclerView);
        footerEmptyHolder.emptyIconView.setText(R.string.icon_blank_tag);
        footerEmptyHolder.emptyTitleView.setText(R.string.empty_mystory_searched_article_title);
        footerEmptyHolder.emptyDescView.setVisibility(View.VISIBLE);
        footerEmptyHolder.emptyDescView.setText(R.string.empty_mystory_searched_article_desc);
        adapter.addFooterView(2, footerEmptyHolder);
        // The scroll listener is given this fragment, so it can reach the fragment's presenter and
        // paging state.
        mRecyclerView.addOnScrollListener(new SearchedMyArticleScrollListener(this));
        adapter.clear();
    }

    @Override
    protected void onShown() {
        super.onShown();
        Analytics.sendGaScreen(getName());
        // Each time the fragment becomes visible it reports its screen name and tells the adapter;
        // onHidden tells the adapter again when it is hidden.
        adapter.show();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        adapter.hide();
    }

    /**
     * A holder with no bound data that only wraps the blank header spacer added in setupViews.
     */
    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
