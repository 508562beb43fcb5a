/*
 * Abstract base for article-list screens that forwards card callbacks (taps, double taps, binds)
 * to the presenter, applies update events to an ArticleAdapter, and switches footer and empty
 * views from the adapter's item count. Taps are gated by clickEnabled: navigation and hiding clear
 * it and a one-second Rx timer sets it again, while onShown and onViewCreated set it at once.
 * Detail and profile screens open only through a MainTabFragment grandparent, and the parent
 * fragment can supply a placeholder, watch state and position callbacks through the nested
 * interfaces. addArticles, updateArticles and updateEmptyView use articleAdapter and footerHolder
 * without checks, so subclasses must set them first.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.contract.ArticleListView4;
import com.privibex.app.around.common.listener.CardBindListener;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.AttachmentViewBinder;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BasicArticleListFragment extends BaseFragment implements ArticleListView4, CardBindListener {

    /**
     * Once loading stops, the end-of-list marker appears only when the adapter holds at least this
     * many items; shorter lists hide the whole footer.
     */
    public static final int MIN_SHOW_END_COUNT = 10;

    /**
     * Pending timer that will set clickEnabled back to true; kept so a new schedule can cancel the
     * old one.
     */
    private Subscription refreshTimer;
    protected ArticleAdapter articleAdapter;
    /**
     * Stays Article only when there is no arguments bundle; onCreate replaces it otherwise.
     */
    protected ArticleKind searchType = ArticleKind.Article;
    protected String searchValue = null;
    /**
     * Null when the argument is absent, because onCreate maps the -1 default to null;
     * fromArticleId follows the same rule.
     */
    protected Long searchIdValue = null;
    protected String someone = null;
    /**
     * Read from the "tab_num" argument and passed to the parent's WatchChecker and
     * ArticlePositionListener so a parent can tell its tabs apart.
     */
    protected Integer tabNum = null;
    protected Long fromArticleId = null;
    protected String placeHolder;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeView;
    /**
     * Used only to measure how article text wraps, so goToArticleDetail can cut a first-page
     * preview.
     */
    @BindView(R.id.tv_fake_content)
    TextView mFakeContentView;
    /**
     * While false, onClickArticle and onClickSomeone drop taps, so repeated taps cannot open
     * further screens during the lockout.
     */
    protected boolean clickEnabled = true;
    protected HeaderWriteHolder headerHolder;
    protected FooterHolder footerHolder;
    protected FooterEmptyHolder emptyHolder;

    /**
     * Cancels any pending timer first, so calls within the same second restart the delay instead
     * of stacking; the empty error handler keeps a timer error from being raised as unhandled.
     */
    private void scheduleClickEnable() {
        if (refreshTimer != null) {
            refreshTimer.unsubscribe();
        }
        // Delivered on the main thread, where the click handlers read clickEnabled.
        refreshTimer = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(n -> clickEnabled = true, n -> {});
    }

    @Override
    public void addArticles(ArrayList<Article> articles) {
        this.articleAdapter.addArticles(articles, true);
    }

    /**
     * Null or unrecognised objects fail every instanceof test and change nothing.
     */
    @Override
    public void articleUpdate(Object object) {

        if (articleAdapter == null) {
            return;
        }

        // A separate if: a share request is applied here and is still tested against the chain
        // below, while that chain runs at most one branch.
        if (object instanceof ArticleShareRequest) {
            this.articleAdapter.update((ArticleShareRequest) object);
        }
        if (object instanceof ArticleLikeRequest) {
            this.articleAdapter.update((ArticleLikeRequest) object);
        } else if (object instanceof ArticleLikeCountRequest) {
            this.articleAdapter.update((ArticleLikeCountRequest) object);
        } else if (object instanceof ArticleCountsRequest) {
            this.articleAdapter.update((ArticleCountsRequest) object);
        } else if (object instanceof ArticleIdRequest) {
            // An id request and a locked event both remove the card with that id from the adapter.
            deleteArticle(((ArticleIdRequest) object).articleId);
        } else if (object instanceof ArticleLockedEvent) {
            deleteArticle(((ArticleLockedEvent) object).articleId);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        clickEnabled = true;
        if (articleAdapter != null) {
            articleAdapter.show();
        }
    }

    /**
     * Returns true whenever the parent does not implement WatchChecker.
     */
    protected boolean isWatchTab() {
        if (getParentFragment() instanceof WatchChecker) {
            return ((WatchChecker) this.getParentFragment()).isWatch(tabNum);
        }
        return true;
    }

    /**
     * No adapter null check here; articleUpdate checks before calling.
     */
    protected boolean deleteArticle(long id) {
        return articleAdapter.deleteArticle(id);
    }

    /**
     * Blocks taps and starts the re-enable timer before anything else, then works out the preview:
     * null when there is no measuring view or no content, otherwise the first page of text.
     */
    @Override
    public void goToArticleDetail(Article article) {
        clickEnabled = false;
        //DO NOT REMOVE
        scheduleClickEnable();
        if (mFakeContentView != null) {
            int pageLine = AttachmentViewBinder.getPageLine(getContext(), article);
            if (article.getContent() != null) {
                mFakeContentView.setText(article.getContent().trim());
                mFakeContentView.post(() -> {
                    Integer pages = (mFakeContentView.getLineCount() / pageLine);
                    if (mFakeContentView.getLineCount() % pageLine > 0) pages++;
                    if (pages > 1) {
                        // getLineEnd takes a zero-based index, so pageLine - 1 is the first page's
                        // last line; a non-positive result falls back to the full text length.
                        int lineEndIndex = mFakeContentView.getLayout().getLineEnd(pageLine - 1);
                        if (lineEndIndex <= 0) lineEndIndex = mFakeContentView.getText().length();
                        CharSequence preContentSequence = mFakeContentView.getText().subSequence(0, lineEndIndex);
                        // Drops one trailing newline so the preview does not end on a blank line.
                        if (preContentSequence.charAt(preContentSequence.length() - 1) == '\n') {
                            preContentSequence = preContentSequence.subSequence(0, preContentSequence.length() - 1);
                        }
                        String preContent = String.valueOf(preContentSequence);
                        innerGoToArticleDetail(article, preContent);
                    } else {
                        innerGoToArticleDetail(article, article.getContent().trim());
                    }
                });
            } else {
                innerGoToArticleDetail(article, null);
            }
        } else {
            innerGoToArticleDetail(article, null);
        }
    }

    /**
     * Walks up two parents; when the grandparent is not a MainTabFragment nothing opens and clicks
     * stay enabled. The current searchValue is passed to the new screen as its hashtag.
     */
    @Override
    public void goToSomeone(Article article) {

        Fragment parentParent = null;
        if (this.getParentFragment() != null &&
                this.getParentFragment().getParentFragment() != null) {
            parentParent = this.getParentFragment().getParentFragment();
        }

        if (parentParent instanceof MainTabFragment) {

            SearchedSomeoneArticleFragment fragment = SearchedSomeoneArticleFragment.builder()
                    .hashtag(searchValue)
                    .someone(article.getSomeone())
                    .build();
            ((MainTabFragment) parentParent).addFragment(fragment);

            clickEnabled = false;
            //DO NOT REMOVE
            scheduleClickEnable();

        }
    }

    @Override
    public void hideRefresh() {

        mSwipeView.setRefreshing(false);


    }

    /**
     * fromScreen is the label of the first parent type that matches in the chain, else "Search";
     * the detail screen is added only when the grandparent is a MainTabFragment, otherwise the
     * call does nothing.
     */
    public void innerGoToArticleDetail(Article article, String mPreContent) {
        Fragment parent = this.getParentFragment();
        Fragment parentParent = null;
        if (parent != null && parent.getParentFragment() != null) {
            parentParent = parent.getParentFragment();
        }
        String fromScreen = parent instanceof NewArticleFragment ? "NewArticle" :
                parent instanceof PopularArticleFragment ? "PopularArticle" :
                        parent instanceof PassedArticleFragment ? "PassedArticle" :
                                parent instanceof NearArticleFragment ? "NearArticle" :
                                        parent instanceof SearchedHashtagArticleFragment ? "Hashtag" :
                                                parent instanceof SearchedSomeoneArticleFragment ? "Someone" : "Search";
        if (parentParent instanceof MainTabFragment) {
            ArticleDetailFragment fragment = ArticleDetailFragment.builder()
                    .article(article)
                    .fromScreen(fromScreen)
                    .prevContent(mPreContent)
                    .build();
            ((MainTabFragment) parentParent).addFragment(fragment);
        }
    }

    @Override
    public void onBindArticle(Long articleId) {
        if (getPresenter() != null) {
            getPresenter().onReadArticle(articleId);
        }
    }

    /**
     * Tags the position with tabNum so a parent hosting several tabs knows which list reported it.
     */
    @Override
    public void onBindArticlePosition(int position) {
        if (this.getParentFragment() instanceof ArticlePositionListener) {
            ((ArticlePositionListener) this.getParentFragment()).onBindArticlePosition(tabNum, position);
        }
    }

    @Override
    public void onBindSomeoneHashtag(View view) {
    }

    /**
     * Dropped during the lockout after navigation or hiding; otherwise handed to the presenter
     * when one exists.
     */
    @Override
    public void onClickArticle(Article article) {

        if (!clickEnabled) {
            return;
        }

        if (getPresenter() != null) {
            getPresenter().onClickArticle(article);
        }

    }

    @Override
    public void onClickSomeone(Article article) {

        if (!clickEnabled) {
            return;
        }

        if (getPresenter() != null) {
            getPresenter().onClickSomeone(article);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Place holder */
        if (this.getParentFragment() instanceof WritePlaceHolderProvider) {
            placeHolder = ((WritePlaceHolderProvider) this.getParentFragment()).writePlaceHolder();
        }

        Bundle args = this.getArguments();
        if (args != null) {
            String stype = args.getString("search_type");
            // Example: a missing "search_type" gives null, and Enum.valueOf throws on null as on
            // any unknown name, so searchType becomes Hashtag; only a missing bundle leaves
            // Article.
            try {
                searchType = ArticleKind.valueOf(stype);
            } catch (Exception e) {
                searchType = ArticleKind.Hashtag;
            }
            searchValue = args.getString("search_value", null);
            // -1 is the sentinel for absent, so an id of -1 cannot be passed and turns into null.
            searchIdValue = args.getLong("search_id_value", -1L);
            if (searchIdValue.longValue() == -1L) {
                searchIdValue = null;
            }
            someone = args.getString("search_someone", null);
            fromArticleId = args.getLong("from_article_id", -1L);
            if (fromArticleId.longValue() == -1L) {
                fromArticleId = null;
            }
            // Bundle.getInt returns 0 for a missing key, so tabNum is never null once a bundle
            // exists.
            tabNum = args.getInt("tab_num");
        }
    }

    @Override
    public void onDoubleTapArticle(Long articleId, boolean isCardFull, int showSide) {
        if (getPresenter() != null) {
            getPresenter().onDoubleTapArticle(articleId, isCardFull, showSide);
        }
    }

    /**
     * Runs onHidden only while the parent fragment is visible; getParentFragment() is dereferenced
     * unchecked, so this fragment must always have a parent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.getParentFragment().isHidden()) {
            return;
        }
        onHidden();
    }

    /**
     * Mirrors onPause: onShown runs only while the parent is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.getParentFragment().isHidden()) {
            return;
        }
        onShown();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clickEnabled = true;
    }

    @Override
    public void showRequestFailMessage(ApiResponse response) {
        // The internal-server-error string is given to AppUtils.onFailure as the fallback message.
        AppUtils.onFailure(response, this.getString(R.string.invalid_internal_server_error));

    }

    @Override
    public void updateArticles(ArrayList<Article> articles) {

        this.articleAdapter.refreshArticles(articles);
    }

    /**
     * Example: 0 items shows the empty holder and hides every footer view; 5 items with
     * showLoading false hides the footer because 5 < 10; 12 items shows the end marker; any
     * nonzero count with showLoading true shows the spinner. emptyHolder is optional, footerHolder
     * is not.
     */
    @Override
    public void updateEmptyView(boolean showLoading) {

        if (this.articleAdapter.getCount() > 0) {

            if (emptyHolder != null) {
                emptyHolder.rootView.setVisibility(View.GONE);
            }
            footerHolder.rootView.setVisibility(View.VISIBLE);

            if (showLoading) {

                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);

            } else {

                footerHolder.progressView.setVisibility(View.GONE);

                if (this.articleAdapter.getCount() >= MIN_SHOW_END_COUNT) {
                    footerHolder.endView.setVisibility(View.VISIBLE);
                } else {
                    footerHolder.rootView.setVisibility(View.GONE);
                    footerHolder.endView.setVisibility(View.GONE);
                }
            }

        } else {
            if (emptyHolder != null) {
                emptyHolder.rootView.setVisibility(View.VISIBLE);
            }
            footerHolder.rootView.setVisibility(View.GONE);
            footerHolder.progressView.setVisibility(View.GONE);
            footerHolder.endView.setVisibility(View.GONE);
        }
    }

    /**
     * Clicks stay blocked for one second after hiding; the timer runs even while the list is
     * hidden.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        clickEnabled = false;
        //DO NOT REMOVE
        scheduleClickEnable();
        if (articleAdapter != null) {
            articleAdapter.hide();
        }
    }

    /**
     * Implemented by a parent fragment; isWatchTab asks it about the current tabNum.
     */
    public interface WatchChecker {
        boolean isWatch(Integer tabNum);
    }

    public interface ArticlePositionListener {
        void onBindArticlePosition(Integer tabNum, int position);
    }

    /**
     * Lets a parent supply the header's write hint text, read once in onCreate.
     */
    public interface WritePlaceHolderProvider {
        String writePlaceHolder();
    }

    /**
     * Header row shown only for a Hashtag search with both a placeholder and a click listener;
     * otherwise its root is GONE and no tap handler is set.
     */
    public static final class HeaderWriteHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_root)
        RelativeLayout rlRootView;
        @BindView(R.id.tv_fake_write_hint)
        TextView tvHintView;
        @BindView(R.id.rl_fake_write_post)
        View rlWritePost;
        /**
         * Set by the first non-null placeholder, after which placeHolder ignores later values.
         */
        boolean placeholderSet = false;

        public HeaderWriteHolder(View v, ArticleKind searchKind, String placeholder, HeaderClickListener onclick) {
            super(v);

            ButterKnife.bind(this, v);
            CommonUtils.adjustLayoutAll(v, AroundApplication.getInstance().getScreenRatio());

            this.rlWritePost.setEnabled(false);

            if (searchKind == ArticleKind.Hashtag && placeholder != null && onclick != null) {
                rlRootView.setVisibility(View.VISIBLE);
                rlRootView.setOnClickListener(view -> {
                    onclick.onClick();
                });
            } else {
                rlRootView.setVisibility(View.GONE);
            }
        }

        public static HeaderWriteHolder newInstance(ViewGroup parent, ArticleKind searchKind, String placeholder, HeaderClickListener onclick) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fake_write, parent, false);
            return new HeaderWriteHolder(v, searchKind, placeholder, onclick);
        }

        public void placeHolder(String placeholder) {
            if (placeholder != null && placeholderSet == false) {
                placeholderSet = true;
                this.tvHintView.setText(placeholder);
            }
        }

        /**
         * Returns null rather than an empty string when no hint text is set.
         */
        public String getPlaceholder() {
            return this.tvHintView.getText() != null && !this.tvHintView.getText().toString().isEmpty() ? this.tvHintView.getText().toString() : null;
        }

        interface HeaderClickListener {
            void onClick();
        }
    }

    /**
     * Loading footer whose root, spinner and end marker are switched by updateEmptyView.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_empty)
        View rootView;
        @BindView(R.id.pb_progress)
        View progressView;
        @BindView(R.id.tv_article_list_end)
        View endView;

        public FooterHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
            CommonUtils.adjustLayoutAll(v, AroundApplication.screenRatio());
        }

        public static FooterHolder newInstance(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_footer, parent, false);
            return new FooterHolder(v);
        }
    }

    /**
     * Starts GONE and becomes visible only when updateEmptyView finds no items.
     */
    public static final class FooterEmptyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_searched_article_list_empty)
        View rootView;
        @BindView(R.id.tv_empty_icon)
        TextView emptyIconView;
        @BindView(R.id.tv_empty_title)
        TextView emptyTitleView;
        @BindView(R.id.tv_empty_desc)
        TextView emptyDescView;

        public FooterEmptyHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
            CommonUtils.adjustLayoutAll(v, AroundApplication.screenRatio());

            rootView.setVisibility(View.GONE);
        }

        public static FooterEmptyHolder newInstance(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.searched_article_list_empty_view, parent, false);
            return new FooterEmptyHolder(v);
        }
    }

    /**
     * Plain holder with no bound views.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View v) {
            super(v);
        }

    }
}
