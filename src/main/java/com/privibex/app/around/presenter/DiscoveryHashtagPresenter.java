/*
 * Loads discovery hashtags into an ItemFeedView adapter and spaces out repeated loads. Each load
 * builds a query from exclude values gathered from earlier responses and waits if the last
 * successful load was less than the configured interval ago. On success it adds the new tags at
 * the front of the adapter. attachView and init must come before onViewCreated, which shows or
 * hides the more button from a stored preference and starts the first load. Pressing more or
 * refreshing hides that button persistently and loads again.
 */
package com.privibex.app.around.presenter;

import android.text.TextUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.model.HashtagInfo;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.contract.HashtagListView;
import com.privibex.app.around.ui.adapter.view2.ItemFeedView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.map.LinkedMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoveryHashtagPresenter implements HashtagListPresenter {
    private HashtagListView view;
    private ItemFeedView adapter;
    private ArticleRepository apiService;
    private AroundPreferences preferences;
    private Subscription refreshSubscription;

    private int hashtagSize;
    private boolean moreButtonVisible;
    private long requestInterval;

    private long lastRefreshTime;
    /**
     * Caps the values kept per exclude key; longer lists are cut to their first 100 when the query
     * is built.
     */
    final private int maxHashtags = 100;
    /**
     * Maps each exclude key to its values, newest first. LinkedMap keeps keys in insertion order,
     * so query parameters keep a stable order.
     */
    Map<String, ArrayList<String>> excludeValues;

    public DiscoveryHashtagPresenter(ArticleRepository apiService) {
        this.moreButtonVisible = false;

        this.apiService = apiService;
        this.preferences = this.apiService.getMainPreferencesHelper();

        this.hashtagSize = AroundApplication.config().getDiscovery_hashtag_size();
        this.requestInterval = AroundApplication.config().getDiscovery_request_interval();
        // A value of 0 means the first load never waits.
        this.lastRefreshTime = 0;
        this.excludeValues = new LinkedMap<>();
    }

    @Override
    public void detachView() {
        if (this.refreshSubscription != null) {
            this.refreshSubscription.unsubscribe();
        }
        this.view = null;
    }

    @Override
    public void attachView(HashtagListView view) {
        this.view = view;
    }

    @Override
    public HashtagListView getMvpView() {
        return this.view;
    }

    @Override
    public void init(ItemFeedView adapter) {
        this.adapter = adapter;
        this.adapter.setItemMaxSize(this.hashtagSize);
    }

    @Override
    public void onViewCreated() {
        if (this.view == null) {
            return;
        }

        this.moreButtonVisible = preferences.getDiscoveryMoreButton(true);
        if (this.moreButtonVisible) {
            this.view.showMoreButton();
        } else {
            this.view.hideMoreButton();
        }

        loadDiscoveryHashtags();
    }

    @Override
    public void onClickSearch() {
        this.view.goToSearch();
    }

    @Override
    public void onClickMoreButton() {
        if (this.view == null) {
            return;
        }

        // Backdates the last refresh by half the interval so the next load waits only the other
        // half: with 10000 ms it waits 5000 ms. With no positive interval the load runs at once.
        long interval = this.requestInterval / 2l;
        if (this.requestInterval <= 0) {
            interval = 0;
        }

        this.lastRefreshTime = System.currentTimeMillis() - interval;

        onRefresh();
    }

    @Override
    public void onItemClick(HashtagInfo item) {
        if (item == null || item.getTag() == null) {
            return;
        }

        this.view.goToSearchedHashtagArticle(item.getTag());

        this.apiService.discoveryHashtagsClick(item.getTag()).enqueue(new ConsumptionCallback());
    }

    @Override
    public void onRefresh() {
        if (this.view == null) {
            return;
        }

        // The more button is one-shot: the first refresh stores false, so the button stays hidden
        // on later views.
        if (this.moreButtonVisible) {
            this.moreButtonVisible = false;
            preferences.putDiscoveryMoreButton(this.moreButtonVisible);
            this.view.hideMoreButton();
        }

        loadDiscoveryHashtags();
    }

    private void loadDiscoveryHashtags() {

        if (this.view == null) {
            return;
        }

        // Cancels an earlier load so only the latest response reaches the adapter.
        if (this.refreshSubscription != null) {
            this.refreshSubscription.unsubscribe();
        }

        this.view.showRefresh();

        long currentTime = System.currentTimeMillis();
        // Clamps a last refresh time that lies in the future, so the elapsed time is never
        // negative.
        if (this.lastRefreshTime > currentTime) {
            this.lastRefreshTime = currentTime;
        }
        long requestTime = currentTime - this.lastRefreshTime;
        // Computes the remaining wait. With an interval of 10000 ms and a last refresh 4000 ms
        // ago, the request is delayed by 6000 ms; after 10000 ms or more it runs at once.
        long delayTimeMillis = (requestTime < this.requestInterval) ? (this.requestInterval - requestTime) : 0;

        String queryValues = buildUrl();
        // The query is built before any delay, so it uses the exclude values known when the load
        // starts.
        Observable<ArrayList<HashtagInfo>> discoveryRequest = this.apiService.getDiscoveryHashtags(queryValues);
        if (delayTimeMillis > 0) {
            // concatMap starts the stream that TimerPassThroughFunc returns only after the timer
            // has emitted.
            discoveryRequest = Observable.timer(delayTimeMillis, TimeUnit.MILLISECONDS).onErrorReturn(t1 -> 0l).concatMap(new TimerPassThroughFunc(discoveryRequest));
        }

        this.refreshSubscription = discoveryRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (this.view != null) {
                        // The interval counts from the last successful response; a failure leaves
                        // the previous time in place.
                        this.lastRefreshTime = System.currentTimeMillis();
                        // Collects exclude values before the response is shown, so the next query
                        // carries this response's exclude values.
                        collectExcludes(response);
                        this.view.hideRefresh();
                        this.adapter.addFront(response);
                        this.view.refresh();
                    }
                }, throwable -> {
                    if (this.view != null) {
                        this.view.hideRefresh();
                    }
                });
    }

    private String buildUrl() {

        // Appends one key=value1,value2 parameter per exclude key to the base url, giving for
        // example .../v2/discovery/hashtags?tag=a,b&place=c. With no excludes the path has no
        // query.
        String queryValues = this.apiService.baseUrl().concat("/v2/discovery/hashtags");

        List<String> keyValues = new ArrayList<>();
        if (!this.excludeValues.isEmpty()) {
            Set<String> keySet = this.excludeValues.keySet();
            for (String key : keySet) {
                ArrayList<String> values = this.excludeValues.get(key);
                // Trimming writes the shortened list back, so values beyond the cap are dropped
                // permanently.
                if (values.size() > this.maxHashtags) {
                    values = new ArrayList<>(values.subList(0, this.maxHashtags));
                    this.excludeValues.put(key, values);
                }

                String pair = String.format("%s=%s", key, TextUtils.join(",", values));
                keyValues.add(pair);
            }
        }

        if (!keyValues.isEmpty()) {
            queryValues = String.format("%s?%s", queryValues, TextUtils.join("&", keyValues));
        }

        return queryValues;
    }

    private void collectExcludes(ArrayList<HashtagInfo> hashtags) {

        if (hashtags != null && hashtags.size() > 0) {

            // Walks the response backwards while inserting each value at index 0, so values keep
            // their response order ahead of older ones: existing [x] plus tags giving a then b
            // becomes [a, b, x].
            for (int i = hashtags.size() - 1; i >= 0; i--) {

                Map<String, String> excludes = hashtags.get(i).getExcludes();

                if (excludes == null || excludes.isEmpty()) {
                    continue;
                }


                Set<String> keySet = excludes.keySet();
                for (String key : keySet) {

                    // Null keys are skipped, while null values are still stored.
                    if (key == null) {
                        continue;
                    }

                    String value = excludes.get(key);
                    if (this.excludeValues.containsKey(key)) {
                        this.excludeValues.get(key).add(0, value);
                    } else {
                        ArrayList<String> optionValues = new ArrayList<>();
                        optionValues.add(value);
                        this.excludeValues.put(key, optionValues);
                    }
                }
            }
        }
    }
}
