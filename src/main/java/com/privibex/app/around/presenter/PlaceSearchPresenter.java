/*
 * Drives a place search screen. For a blank query, onSearch shows the saved recent places; for a
 * keyword fetched earlier, it shows the cached list; otherwise it starts a delayed repository
 * request whose places are cached and shown. onItemClicked moves the pick to the top of a list of
 * up to 20 that is saved as JSON in SearchCachePreference, then opens the place. attachView and
 * init must come before onSearch or onDeleteCache, which use the view and adapter without null
 * checks.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.model.PlaceSearchResult;
import com.privibex.app.around.preference.SearchCachePreference;
import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.contract.SearchResultListener;
import com.privibex.app.around.ui.adapter.view2.StoryItemView;
import com.privibex.app.around.util.EventBus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlaceSearchPresenter implements ArticleListPresenter2 {

    private SearchResultListener mvpView;
    private StoryItemView adapter;

    /**
     * Places per keyword from successful responses, kept for the presenter's lifetime; a repeat
     * search for a key found here skips the network.
     */
    private Hashtable<String, ArrayList<Place>> cache = new Hashtable<>();

    /**
     * The one pending request; onSearch and detachView unsubscribe it first.
     */
    private Subscription subscription;
    private ArticleRepository repository;
    /**
     * Recent picks, newest first, capped at 20; null until restored or first clicked, and set back
     * to null by onDeleteCache.
     */
    private ArrayList<Place> recentPlaces;
    private Gson gson;
    private long requestInterval;

    public PlaceSearchPresenter(ArticleRepository repository, EventBus eventBus) {
        this.repository = repository;
        gson = new Gson();
        // PlaceSearchResult use their own request delay, separate from the autocomplete interval.
        requestInterval = AroundApplication.config().getPlace_request_interval();

        String json = SearchCachePreference.getInstance().getString(SearchCachePreference.SearchCacheKey.PLACE.name(), null);
        if (json != null) {
            try {
                recentPlaces = gson.fromJson(json, new PlaceTypeToken(this).getType());
            } catch (Exception e) {
                // recentPlaces is still null here, so unreadable stored JSON is replaced by a null
                // value under the PLACE key.
                saveCache();
            }
        }
    }

    @Override
    public void attachView(SearchResultListener mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        if (subscription != null) subscription.unsubscribe();
        this.mvpView = null;
    }

    @Override
    public void init(StoryItemView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeleteCache() {
        recentPlaces = null;
        saveCache();
        adapter.set(null);
        mvpView.refresh();
        mvpView.hideCacheClearButton();
    }

    @Override
    public void onItemClicked(Place place) {
        if (recentPlaces == null) recentPlaces = new ArrayList<>();
        // Entries are matched by name only, so two places with the same name but different placeId
        // count as one; e.g. [a, b, c] with b clicked becomes [b, a, c].
        int index = -1;
        for (int i = 0; i < recentPlaces.size(); i ++){
            if (recentPlaces.get(i).name.equals(place.name)){
                index = i;
                break;
            }
        }
        if (index != -1){
            recentPlaces.remove(index);
        }
        // Only name, placeId and description are copied into the saved entry.
        Place param = new Place();
        param.name = place.name;
        param.placeId = place.placeId;
        param.description = place.description;
        recentPlaces.add(0, param);
        // A 21st distinct pick drops the oldest entry; the subList view is copied before being
        // serialized.
        if (recentPlaces.size() > 20) {
            recentPlaces = new ArrayList(recentPlaces.subList(0, 20));
        }
        saveCache();
        if (mvpView != null) mvpView.goToSearchedArticle(place);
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
                Observable<PlaceSearchResult> http = repository.getPlaceRecommends(keyword);
                // concatMap subscribes the mapped observable only after the single timer tick, so
                // another onSearch within requestInterval ms unsubscribes first. A timer error
                // becomes a 0 tick. Callbacks run on the Android main thread.
                subscription = Observable.timer(requestInterval, TimeUnit.MILLISECONDS).onErrorReturn(throwable -> 0L).concatMap(new ArticleIdFunction<>(http))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                                    ArrayList<Place> places = result.getPlaces();
                                    // Cached before the view check, so a result that arrives after
                                    // detachView is still kept.
                                    cache.put(result.getKeyword(), places);
                                    if (mvpView != null) {
                                        adapter.set(places);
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
            adapter.set(recentPlaces);
            mvpView.showCacheClearButton();
            refreshView();
            // The button ends up shown only when recent places exist.
            if(recentPlaces != null && recentPlaces.size() > 0) {
                mvpView.showCacheClearButton();
            }
            else {
                mvpView.hideCacheClearButton();
            }
            // Overrides any empty view refreshView just showed, so the empty view stays hidden on
            // this branch.
            mvpView.hideEmptyView();
        }
    }

    @Override
    public SearchResultListener getMvpView() {
        return mvpView;
    }

    /**
     * Stores the recent list as JSON, or null when the list is null, under the PLACE key;
     * exceptions are swallowed.
     */
    private void saveCache(){
        try {
            String json = null;
            if (recentPlaces != null) json = gson.toJson(recentPlaces);
            SearchCachePreference.getInstance().putString(SearchCachePreference.SearchCacheKey.PLACE.name(), json);
        } catch (Exception  ignore){}
    }

    /**
     * Without a view, does nothing; otherwise it hides the progress and chooses the empty view
     * from the adapter size.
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
