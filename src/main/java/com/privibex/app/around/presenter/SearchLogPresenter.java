/*
 * Drives a search-log screen. For a blank query, onSearch shows the saved recent searches; for a
 * keyword fetched earlier, it shows the cached list; otherwise it starts a delayed repository
 * request whose search logs are cached and shown. onItemClicked moves the pick to the top of a
 * list of up to 20 that is saved as JSON in SearchCachePreference, then navigates. attachView and
 * init must come before onSearch or onDeleteCache, which use the view and adapter without null
 * checks.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.SearchHistory;
import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.preference.SearchCachePreference;
import com.privibex.app.around.contract.SearchLogView;
import com.privibex.app.around.ui.adapter.view2.ArticleSummaryView;
import com.privibex.app.around.util.EventBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLogPresenter implements com.privibex.app.around.contract.SearchLogPresenter {

    private SearchLogView mvpView;
    private ArticleSummaryView adapter;

    /**
     * Search logs per keyword from successful responses, kept while the presenter lives; a hit
     * here skips the network.
     */
    private Hashtable<String, ArrayList<SearchLog>> cache = new Hashtable<>();

    /**
     * The one pending request; onSearch and detachView unsubscribe it first.
     */
    private Subscription subscription;
    private ArticleRepository repository;
    /**
     * Recent searches, newest first, capped at 20; null until restored or first clicked, and set
     * back to null by onDeleteCache.
     */
    private ArrayList<SearchLog> recentSearches;
    private Gson gson;
    private long requestInterval;

    public SearchLogPresenter(ArticleRepository repository, EventBus eventBus) {
        this.repository = repository;
        gson = new Gson();
        requestInterval = AroundApplication.config().getAuto_complete_request_interval();

        String json = SearchCachePreference.getInstance().getString(SearchCachePreference.SearchCacheKey.SEARCH_LOG.name(), null);
        if (json != null) {
            try {
                recentSearches = gson.fromJson(json, new SearchLogTypeToken(this).getType());
            } catch (Exception e) {
                // recentSearches is still null here, so unreadable stored JSON is replaced by a
                // null value under the SEARCH_LOG key.
                saveCache();
            }
        }
    }

    @Override
    public void attachView(SearchLogView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        if (subscription != null) subscription.unsubscribe();
        this.mvpView = null;
    }

    @Override
    public void init(ArticleSummaryView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeleteCache() {
        recentSearches = null;
        saveCache();
        adapter.set(null);
        mvpView.refresh();
        mvpView.hideCacheClearButton();
    }

    @Override
    public void onItemClicked(SearchLog searchlog) {
        if (recentSearches == null) recentSearches = new ArrayList();
        int index = -1;
        // Matches on the search text; e.g. [a, b, c] with b clicked becomes [b, a, c].
        for (int i = 0; i < recentSearches.size(); i ++){
            if (recentSearches.get(i).search.equals(searchlog.search)){
                index = i;
                break;
            }
        }
        if (index != -1){
            recentSearches.remove(index);
        }
        SearchLog param = new SearchLog();
        // Only the search text is copied into the saved entry.
        param.search = searchlog.search;
        recentSearches.add(0, param);
        // A 21st distinct pick drops the oldest entry; the subList view is copied before being
        // serialized.
        if (recentSearches.size() > 20) {
            recentSearches = new ArrayList(recentSearches.subList(0, 20));
        }
        saveCache();
        if (mvpView != null) mvpView.goToSearchedArticle(searchlog);
    }

    @Override
    public void onSearch(String keyword) {
        String query;
        // Null, empty and whitespace-only input take the recent-list branch; other input is
        // trimmed for the cache lookup.
        if (keyword != null && !keyword.trim().isEmpty()) query = keyword.trim(); else query =null;
        // Cancelling first keeps an older response from overwriting what this call shows.
        if (subscription != null) subscription.unsubscribe();
        if (query != null) {
            mvpView.hideCacheClearButton();
            if (cache.containsKey(query)) {
                adapter.set(cache.get(query));
                refreshView();
            } else {
                mvpView.showSearchProgress();
                // The request uses the keyword as typed, while the cache key is the keyword the
                // response reports.
                Observable<SearchHistory> http = repository.getSearchLogRecommends(keyword);
                // The mapped observable is subscribed only after the timer's single tick, so
                // another onSearch within requestInterval ms unsubscribes first. A timer error
                // becomes a 0 tick. Callbacks run on the Android main thread.
                subscription = Observable.timer(requestInterval, TimeUnit.MILLISECONDS).onErrorReturn(throwable -> 0L).concatMap(new ArticleIdFunction<>(http))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                                    ArrayList<SearchLog> searchlogs = result.getSearchLogs();
                                    // Cached before the view check, so a result that arrives after
                                    // detachView is still kept.
                                    cache.put(result.getKeyword(), searchlogs);
                                    if (mvpView != null) {
                                        adapter.set(searchlogs);
                                        refreshView();
                                    }
                                },
                                (err) -> {
                                    // On failure the list is emptied and refreshView shows the
                                    // empty view.
                                    if (mvpView != null) {
                                        adapter.set(null);
                                        refreshView();
                                    }

                                });
            }
        } else {
            adapter.set(recentSearches);
            mvpView.showCacheClearButton();
            refreshView();
            // The button ends up shown only when recent searches exist.
            if(recentSearches != null && recentSearches.size() > 0) {
                mvpView.showCacheClearButton();
            }
            else {
                mvpView.hideCacheClearButton();
            }
            // Overrides any empty view refreshView just showed.
            mvpView.hideEmptyView();
        }
    }

    @Override
    public SearchLogView getMvpView() {
        return mvpView;
    }

    /**
     * Stores the recent list as JSON, or null when the list is null, under the SEARCH_LOG key;
     * exceptions are swallowed.
     */
    private void saveCache(){
        try {
            String json = null;
            if (recentSearches != null) json = gson.toJson(recentSearches);
            SearchCachePreference.getInstance().putString(SearchCachePreference.SearchCacheKey.SEARCH_LOG.name(), json);
        } catch (Exception  ignore){}
    }

    /**
     * Without a view, does nothing; otherwise it hides the progress and picks the empty view from
     * the adapter size.
     */
    private void refreshView() {
        if (mvpView == null) return;
        mvpView.hideSearchProgress();
        if (adapter.getSize() > 0) mvpView.hideEmptyView();
        else mvpView.showEmptyView();
        mvpView.refresh();
    }

    // Body of the concatMap function: the timer tick is ignored and the source is returned.
    static Observable ignoreTick(Observable source, Long tick) {
        return source;
    }
}
