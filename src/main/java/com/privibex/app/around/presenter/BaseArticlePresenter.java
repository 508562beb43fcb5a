/*
 * Shared base for article presenters that tracks user reactions and feed position. Likes, passed
 * articles and read articles are collected in memory and sent to the repository in batches, either
 * on flushPending or, for reads, once the pending list outgrows a configured size. Passed and read
 * ids are queued at most once per presenter, and a like keeps its first recorded state until the
 * next flush. Subclasses call subscribeEvents and unsubscribeEvents around their view lifecycle
 * and receive selected bus events in handleEvent on the main thread. setFeed selects where
 * updateLastSeenIds stores the highest article id seen.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleIdList;
import com.privibex.app.around.model.ArticleIdsRequest;
import com.privibex.app.around.model.Reactions;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.preference.ChannelDatabase;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseArticlePresenter {

    protected ArticleRepository apiService;
    protected EventBus eventBus;
    protected AroundPreferences preferences;
    protected CompositeSubscription eventSubscription;

    protected ArticleKind feedType;
    protected String feedKey;
    protected String someoneId;

    /**
     * Highest article id recorded so far; storage is touched only when a page contains a larger
     * id.
     */
    private long maxArticleId = 0;

    /**
     * Maps article id to liked (true) or unliked (false). Insertion order sets the order in which
     * ids are sent, and the map is emptied on every flush that finds entries.
     */
    private LinkedHashMap<Long, Boolean> likeStates = new LinkedHashMap<>();

    /**
     * passedIds and readIds remember every id ever queued so that repeats are ignored, while the
     * pending lists hold only ids not yet sent and are cleared on each send.
     */
    private HashSet<Long> passedIds = new HashSet<>();
    private ArrayList<Long> pendingPassIds = new ArrayList<>();

    private HashSet<Long> readIds = new HashSet<>();
    private ArrayList<Long> pendingReadIds = new ArrayList<>();
    /**
     * Read from app config when the presenter is built; a read batch is sent once the pending
     * count exceeds it.
     */
    private long readBatchSize = AroundApplication.config().getArticle_read_request_capacity();

    public BaseArticlePresenter(ArticleRepository apiService, EventBus eventBus) {
        this.apiService = apiService;
        this.preferences = this.apiService.getMainPreferencesHelper();
        this.eventBus = eventBus;
    }

    protected void setFeed(ArticleKind feedType, String feedKey, String someoneId) {
        this.feedType = feedType;
        this.feedKey = feedKey;
        this.someoneId = someoneId;

    }

    protected void subscribeEvents() {
        // Drops any earlier subscription so that repeated attach calls don't deliver each event
        // twice.
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }

        eventSubscription = new CompositeSubscription();
        // Only the seven listed article event types reach handleEvent, and every other bus value
        // is ignored. Delivery switches to the main thread for view updates.
        eventSubscription.add(eventBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof ArticleShareRequest) {
                handleEvent(o);
            } else if (o instanceof ArticleLikeRequest) {
                handleEvent(o);
            } else if (o instanceof ArticleLikeCountRequest) {
                handleEvent(o);
            } else if (o instanceof ArticleCountsRequest) {
                handleEvent(o);
            } else if (o instanceof ArticleIdRequest) {
                handleEvent(o);
            } else if (o instanceof ArticleLockedEvent) {
                handleEvent(o);
            } else if (o instanceof ArticleUnlockedEvent) {
                handleEvent(o);
            }
        }));
    }

    protected abstract void handleEvent(Object event);

    protected void unsubscribeEvents() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
    }

    protected void flushPending() {
        sendLikes();
        sendPassedArticles();
        sendReadArticles();
    }

    /**
     * The first mark wins: an id already in the map keeps its state, so a repeated like is not
     * queued twice.
     */
    protected void markLiked(Long articleId) {
        if (articleId == null) {
            return;
        }
        if (!likeStates.containsKey(articleId)) {
            likeStates.put(articleId, true);
        }
    }

    private void sendLikes() {
        Observable<Void> request = flushLikes();

        if (request != null) {
            // Fire and forget: both the result and any error are discarded.
            request.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(aVoid -> {
            }, throwable -> {
            });
        }
    }

    /**
     * Splits the queued states into like and unlike lists, so {3: true, 8: false} gives likes [3]
     * and unlikes [8]. Returns null when nothing is queued. Otherwise it clears the queue when the
     * request is built, so those ids are not queued again even if the call fails, and it maps a
     * failure to a null value instead of an error.
     */
    protected Observable<Void> flushLikes() {
        Set<Map.Entry<Long, Boolean>> entrySet = likeStates.entrySet();
        ArrayList<Long> likeIds = new ArrayList<>();
        ArrayList<Long> unLikeIds = new ArrayList<>();

        for (Map.Entry<Long, Boolean> entry : entrySet) {
            if (entry.getValue()) {
                likeIds.add(entry.getKey());
            } else {
                unLikeIds.add(entry.getKey());
            }
        }
        Observable<Void> request = null;
        if (likeIds.size() > 0 || unLikeIds.size() > 0) {
            Reactions reactions = new Reactions();
            reactions.setUid(AroundApplication.uniqueId());
            if (likeIds.size() > 0)
                reactions.setLikes(likeIds);
            if (unLikeIds.size() > 0)
                reactions.setUnlikes(unLikeIds);
            likeStates.clear();
            request = this.apiService.likeArticles(reactions).onErrorReturn(t1 -> null);
        }
        return request;
    }

    protected void markArticlePassed(Long articleId) {
        if (articleId == null) {
            return;
        }

        if (!passedIds.contains(articleId)) {
            passedIds.add(articleId);
            pendingPassIds.add(articleId);
        }
    }

    protected void markArticleRead(Long articleId) {
        if (articleId == null) {
            return;
        }

        // An id of -1 is never queued as read.
        if (articleId != -1L) {
            if (!readIds.contains(articleId)) {
                readIds.add(articleId);
                pendingReadIds.add(articleId);

                //flush
                if (pendingReadIds.size() > readBatchSize) {
                    // Sends once the pending count passes the batch size. With a size of 20, the
                    // 21st new id sends all 21.
                    sendReadArticles();
                }
            }
        }
    }

    private void sendPassedArticles() {
        // Copies the pending ids into a new list before clearing, because the request carries the
        // copy; later marks start a fresh batch. Errors are ignored.
        if (pendingPassIds.size() > 0) {
            ArrayList<Long> data = new ArrayList<>();
            data.addAll(pendingPassIds);
            pendingPassIds.clear();

            ArticleIdList request = new ArticleIdList();
            request.setUid(AroundApplication.uniqueId());
            request.setArticleIds(data);

            apiService.passArticles(request)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aVoid -> {
                    }, throwable -> {
                    });
        }

    }

    private void sendReadArticles() {
        // Uses the same copy, clear and send pattern as passed articles, with errors ignored.
        if (pendingReadIds.size() > 0) {
            ArrayList<Long> data = new ArrayList<>();
            data.addAll(pendingReadIds);
            pendingReadIds.clear();

            ArticleIdsRequest request = new ArticleIdsRequest();
            request.setUid(AroundApplication.uniqueId());
            request.setArticleIds(data);

            apiService.readArticles(request)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(aVoid -> {
                    }, throwable -> {
                    });
        }

    }

    protected void updateLastSeenIds(ArrayList<Article> articles) {
        // Needs a feed set through setFeed and a non-empty page.
        if (this.feedType == null || articles == null || articles.isEmpty()) {
            return;
        }

        // Takes the largest id on the page, so ids 5, 9 and 7 give 9. Starting at 0 means a page
        // of only non-positive ids changes nothing.
        long articleId = 0;
        for (Article article : articles) {
            if (articleId < article.getId()) {
                articleId = article.getId();
            }
        }

        if (articleId > maxArticleId) {
            maxArticleId = articleId;

            // Hashtag feeds store the id per tag, or per tag and author when someoneId is set, and
            // place feeds store it per place. When an update returns false and the matching table
            // holds more than 5000 rows, the rows listed by the corresponding AppUtils call are
            // deleted.
            switch (this.feedType) {
                case HashtagPlace:
                case Hashtag:
                    if (this.someoneId == null) {
                        boolean result = ChannelDatabase.getInstance().updateHashtag(this.feedKey, maxArticleId);
                        if (!result) {
                            if (ChannelDatabase.getInstance().getHashtagCount() > 5000) {
                                ChannelDatabase.getInstance().deleteHashtags(AppUtils.getHashtagsFromUser());
                            }
                        }
                    } else {
                        boolean result = ChannelDatabase.getInstance().updateSomeoneHashtag(this.feedKey, this.someoneId, maxArticleId);
                        if (!result) {
                            if (ChannelDatabase.getInstance().getSomeoneHashtagCount() > 5000) {
                                ChannelDatabase.getInstance().deleteSomeoneHashtags(AppUtils.getSomeoneHashtagsFromUser());
                            }
                        }
                    }
                    break;
                case Place:
                    boolean result = ChannelDatabase.getInstance().updatePlace(this.feedKey, maxArticleId);
                    if (!result) {
                        if (ChannelDatabase.getInstance().getPlaceCount() > 5000) {
                            ChannelDatabase.getInstance().deletePlaces(AppUtils.getPlacesFromUser());
                        }
                    }
                    break;

                case PostCard:
                    // The postcard badge preference only moves upward, compared against the stored
                    // value read with 0 as default.
                    if (articleId > preferences.getMenuPostcardBadge(0))
                        preferences.putMenuPostcardBadge(articleId);
                    break;

                default:

            }
        }
    }
}
