/*
 * Drives a hashtag search screen. For a blank query, onSearch shows the saved recent hashtags; for
 * a keyword fetched earlier, it shows the cached list; otherwise it starts a delayed repository
 * request whose result is cached, marked with the user's follow state and pushed into the adapter.
 * onItemClicked records picks in a recent list of up to 20 that is saved as JSON in
 * SearchCachePreference. onClickFollow toggles follow state and announces success on the EventBus.
 * attachView and init must run before onSearch, onDeleteCache or onClickFollow, which use the view
 * and adapter without null checks.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.model.HashtagSearchResult;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.preference.SearchCachePreference;
import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.contract.SearchHashtagView;
import com.privibex.app.around.ui.adapter.view2.ArticleUpdateView;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HashtagSearchPresenter implements SearchHashtagPresenter {

    private SearchHashtagView mvpView;
    private ArticleUpdateView adapter;

    /**
     * Results per keyword, filled by each successful response and kept for the presenter's
     * lifetime; a repeat search for a key found here skips the network and the progress indicator.
     */
    private Hashtable<String, ArrayList<HashtagInfo2>> cache = new Hashtable<>();

    /**
     * The one pending request; onSearch and detachView unsubscribe it before doing anything else,
     * so at most one search is in flight.
     */
    private Subscription subscription;
    private ArticleRepository repository;
    /**
     * Most recently clicked hashtags, newest first, capped at 20; null until restored from
     * preferences or the first click, and set back to null by onDeleteCache.
     */
    private ArrayList<HashtagInfo2> recentHashtags;
    private EventBus bus;
    private Gson gson;
    /**
     * Milliseconds to wait before a search request is subscribed, read once from app config.
     */
    private long requestInterval;

    public HashtagSearchPresenter(ArticleRepository repository, EventBus bus) {
        this.repository = repository;
        this.bus = bus;
        gson = new Gson();
        requestInterval = AroundApplication.config().getAuto_complete_request_interval();

        // Restores the list written by saveCache; when the key is absent, recentHashtags stays
        // null.
        String json = SearchCachePreference.getInstance().getString(SearchCachePreference.SearchCacheKey.HASHTAG.name(), null);
        if (json != null) {
            try {
                recentHashtags = gson.fromJson(json, new ArticleListTypeToken(this).getType());
            } catch (Exception e) {
                // recentHashtags is still null here, so unreadable stored JSON is replaced by a
                // null value under the same key.
                saveCache();
            }
        }
    }

    @Override
    public void attachView(SearchHashtagView mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        // The result callbacks also check mvpView, which is null after this.
        if (subscription != null) subscription.unsubscribe();
        this.mvpView = null;
    }

    @Override
    public void init(ArticleUpdateView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDeleteCache() {
        // Clears both the in-memory and the stored recent list; this path assumes a view and
        // adapter are set.
        recentHashtags = null;
        saveCache();
        adapter.set(null);
        mvpView.refresh();
        mvpView.hideCacheClearButton();
    }

    @Override
    public void onItemClicked(HashtagInfo2 hashtagInfo) {
        // 이전 리스트에 같은 이름이 있다면, 그 아이템을 삭제함.
        if (recentHashtags == null) recentHashtags = new ArrayList();
        // Finds the first entry with the same tag; removing it and re-adding at index 0 moves a
        // repeat pick to the top, e.g. [a, b, c] with b clicked becomes [b, a, c].
        int index = -1;
        for (int i = 0; i < recentHashtags.size(); i ++){
            if (recentHashtags.get(i).tag.equals(hashtagInfo.tag)){
                index = i;
                break;
            }
        }
        if (index != -1){
            recentHashtags.remove(index);
        }
        // Only the tag is copied, so the saved history keeps no follow flag or counts from the
        // clicked item.
        HashtagInfo2 param = new HashtagInfo2();
        param.tag = hashtagInfo.tag;
        recentHashtags.add(0, param);
        // Keeps the newest 20: a 21st distinct pick drops the last, oldest entry. subList is only
        // a view, so it is copied into a new list before being serialized.
        if (recentHashtags.size() > 20) {
            recentHashtags = new ArrayList(recentHashtags.subList(0, 20));
        }
        saveCache();
        // Navigation happens after the history is saved, and only while a view is attached.
        if (mvpView != null) mvpView.goToSearchedHashtagArticle(hashtagInfo);
    }

    @Override
    public void onClickFollow(HashtagInfo2 hashtagInfo) {
        boolean success;
        // Unfollow updates the item and the view whatever the call returns. Follow changes them
        // only on success and otherwise calls showFullFollowHashtagDialog. The bus event is sent
        // only when success is true.
        if (hashtagInfo.followed){
            success = AppUtils.unfollowHashtag(hashtagInfo.tag, null);
            hashtagInfo.followed = false;
            adapter.update(hashtagInfo);
            mvpView.refresh();
        } else {
            success = AppUtils.followHashtag(hashtagInfo.tag, null, hashtagInfo.refCount, hashtagInfo.followerCount);
            if(success) {
                hashtagInfo.followed = true;
                adapter.update(hashtagInfo);
                mvpView.refresh();
                Analytics.sendGaEvent("구독하기", "search", hashtagInfo.tag);
            }
            else {
                mvpView.showFullFollowHashtagDialog();
            }
        }
        if(success) {
            bus.send(new FollowingHashtagsChangedEvent());
        }
    }

    @Override
    public void onSearch(String keyword) {
        String query;
        // Null, empty and whitespace-only input all mean no query, e.g. "  " takes the recent-list
        // branch; other input is trimmed for the cache lookup.
        if (keyword != null && !keyword.trim().isEmpty()) query = keyword.trim(); else query =null;
        // Cancels any earlier request first, so an older response cannot overwrite a cache hit or
        // the recent list shown now.
        if (subscription != null) subscription.unsubscribe();
        if (query != null) {
            mvpView.hideCacheClearButton();
            // Cache hits are shown at once, with no progress indicator and no new follow-state
            // pass.
            if (cache.containsKey(query)) {
                adapter.set(cache.get(query));
                refreshView();
            } else {
                mvpView.showSearchProgress();
                // The request is built from the keyword as typed, not the trimmed query, and
                // results are cached under the keyword the response reports.
                Observable<HashtagSearchResult> http = repository.getHashtagRecommends(keyword);
                // timer emits one tick after requestInterval ms, and concatMap subscribes the
                // mapped observable only after that tick. A new onSearch inside the interval
                // therefore unsubscribes first; e.g. with a 300 ms interval, a second letter typed
                // 100 ms later leaves one request. A timer error becomes a 0 tick. Work runs on
                // the io scheduler, and both callbacks run on the Android main thread.
                subscription = Observable.timer(requestInterval, TimeUnit.MILLISECONDS).onErrorReturn(throwable -> 0L).concatMap(new ArticleIdFunction<>(http))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                                    // Cached before the view check, so a result that arrives after
                                    // detachView is still kept for later searches.
                                    cache.put(result.getKeyword(), result.getHashtags());
                                    if (mvpView != null) {
                                        ArrayList<HashtagInfo2> hashtags = result.getHashtags();
                                        // following 처리
                                        if (hashtags != null && !hashtags.isEmpty() && AroundApplication.user() != null && AroundApplication.user().getFollowingHashtags() != null) {
                                            ArrayList<FollowingHashtag> followingHashtags = AroundApplication.user().getFollowingHashtags();
                                            for (HashtagInfo2 hashtagInfo : hashtags) {
                                                // Each tag starts unfollowed and is marked followed
                                                // when a following entry with a null getSomeone has
                                                // the same tag. These flags are set on the same
                                                // objects held in the cache.
                                                hashtagInfo.followed = false;
                                                for (FollowingHashtag followingHashtag : followingHashtags) {
                                                    if (followingHashtag.getSomeone() == null) {
                                                        if (hashtagInfo.tag != null && hashtagInfo.tag.equals(followingHashtag.getHashtag())){
                                                            hashtagInfo.followed = true;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        adapter.set(hashtags);
                                        refreshView();
                                    }
                                },
                                (err) -> {
                                    if (mvpView != null) {
                                        // On failure the list is emptied, so refreshView hides the
                                        // progress and shows the empty view.
                                        adapter.set(null);
                                        refreshView();
                                    }

                                });
            }
        } else {
            adapter.set(recentHashtags);
            mvpView.showCacheClearButton();
            refreshView();
            // The final button state depends on whether any recent picks exist; a null or empty
            // list hides it.
            if(recentHashtags != null && recentHashtags.size() > 0) {
                mvpView.showCacheClearButton();
            }
            else {
                mvpView.hideCacheClearButton();
            }
            // Runs after refreshView, which may have shown the empty view for an empty adapter, so
            // the empty view stays hidden on this branch.
            mvpView.hideEmptyView();
        }
    }

    @Override
    public SearchHashtagView getMvpView() {
        // Null before attachView and after detachView.
        return mvpView;
    }

    /**
     * Writes the recent list as JSON, or null when the list is null, under the key the constructor
     * reads; any serialization or storage exception is swallowed, so a failed save does not
     * interrupt clicks or deletes.
     */
    private void saveCache(){
        try {
            String json = null;
            if (recentHashtags != null) json = gson.toJson(recentHashtags);
            SearchCachePreference.getInstance().putString(SearchCachePreference.SearchCacheKey.HASHTAG.name(), json);
        } catch (Exception  ignore){}
    }

    /**
     * Does nothing without a view; otherwise it ends the progress indicator and shows the empty
     * view only when the adapter has no items.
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
