/*
 * Presents the user's own articles for one category and hashtag, loading pages from the repository
 * and handling refresh, delete, lock, unlock, edit and hashtag share-link requests. Page loads go
 * through loadArticles, which replaces the list when lastId is null and appends otherwise. The
 * adding and waitingForRefresh flags make getArticles ignore calls while a load or refresh is
 * pending. While the someone key is unknown, each loaded page of a Hashtag category triggers a
 * lookup for it. onClickShare needs that key before it requests a share URL, and
 * onClickCopyShareUrl uses the URL that request stored. onCreate must set category and hashtag
 * before loading; lock and unlock share one subscription, other request kinds each have their own,
 * and all are cancelled when their kind restarts and on detachView.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.User.UserType;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Article.ArticleType;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.model.ArticleUnlockRequest;
import com.privibex.app.around.model.TagTarget;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.contract.SearchedMyArticlePresenter;
import com.privibex.app.around.contract.ArticleListView2;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.NetworkErrors;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.screen.SnsPlatform;

import java.util.ArrayList;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchedMyArticlePresenterImpl implements SearchedMyArticlePresenter {
    /**
     * Null before attachView and after detachView; callbacks check it before touching the UI.
     */
    private ArticleListView2 view;
    private Subscription loadSubscription;
    private Subscription unlockSubscription;
    private Subscription deleteSubscription;
    private Subscription someoneSubscription;
    private Subscription shareSubscription;

    private String category;
    private String hashtag;
    /**
     * Null until fetchSomeoneKey succeeds; while null, share taps do nothing and each loaded page
     * with items retries the lookup.
     */
    private String someone = null;
    /**
     * True from onRefresh until that load returns; blocks getArticles meanwhile.
     */
    private boolean waitingForRefresh = false;
    /**
     * True while a load started by getArticles or onArticleWrote is pending; both load callbacks
     * clear it.
     */
    private boolean adding = false;

    /**
     * URL stored by the last successful onClickShare; cleared when a share request fails.
     */
    private String shareUrl = null;

    private ArticleRepository repository;
    private AroundPreferences preferences;
    private EventBus bus;

    public SearchedMyArticlePresenterImpl(ArticleRepository repository, EventBus bus) {
        this.repository = repository;
        this.preferences = this.repository.getMainPreferencesHelper();
        this.bus = bus;
    }

    private void loadArticles(final Long lastId) {
        // Cancelling the previous load first means a refresh drops an in-flight page load and only
        // the newest result reaches the view.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        loadSubscription = repository.getMyArticlesFromBundle(category, hashtag, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArticlePage>() {
                               @Override
                               public void call(ArticlePage articlePage) {
                                   // The first article's id seeds the someone lookup; once the key
                                   // is set, fetchSomeoneKey returns early and no further lookups
                                   // run.
                                   if (someone == null && articlePage != null && articlePage.getItems() != null) {
                                       ArrayList<Article> articles = articlePage.getItems();
                                       if (articles.size() > 0 && articles.get(0) != null) {
                                           fetchSomeoneKey(articles.get(0).getId());
                                       }
                                   }

                                   if (view != null) {
                                       // A null lastId, as onRefresh and onArticleWrote pass,
                                       // replaces the list; any other value appends the page.
                                       if (lastId == null) {
                                           view.updateArticles(articlePage);
                                       } else {
                                           view.addArticles(articlePage);
                                       }
                                   }
                                   // Both flags are cleared on success and failure alike, so a
                                   // failed load never leaves getArticles blocked.
                                   adding = false;
                                   waitingForRefresh = false;
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (view != null) {
                                       ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                       view.showFailGetArticles(failResponse);
                                   }
                                   adding = false;
                                   waitingForRefresh = false;
                               }
                           }
                );
    }

    @Override
    public void delete(final Article article) {
        if (view == null) {
            return;
        }

        // The wait dialog stays up until one of the callbacks below closes it.
        view.showWaitDialog();

        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }

        deleteSubscription = repository.deleteArticle(article.getId(), AroundApplication.uidRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Article>() {
                    @Override
                    public void call(Article deletedArticle) {
                        // If the server returns no article, id 0 is sent on the bus and to the
                        // view.
                        long articleId = 0;
                        if (deletedArticle != null) {
                            articleId = deletedArticle.getId();
                        }
                        bus.send(new ArticleIdRequest(articleId));

                        if (view != null) {
                            view.hideWaitDialog();
                            view.deleteArticle(articleId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view != null) {
                            view.hideWaitDialog();
                            ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                            view.showFailDeleteArticles(failResponse);
                        }
                    }
                }
        );
    }

    @Override
    public void detachView() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }

        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }

        if (someoneSubscription != null) {
            someoneSubscription.unsubscribe();
        }

        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }

        view = null;
    }

    @Override
    public void getArticles(Long lastId) {
        // Drops the call while a refresh or another load is pending, e.g. a second scroll trigger
        // before the first page returns.
        if (waitingForRefresh || adding) {
            return;
        }
        adding = true;
        loadArticles(lastId);
    }

    @Override
    public boolean isAdding() {
        return adding;
    }

    @Override
    public void lock(final Article article) {
        if (view == null) {
            return;
        }

        view.showWaitDialog();
        // The article is marked secret before the request and reverted in the error callback;
        // unlike unlock, success here records no unlock time.
        article.setSecret(true);
        ArticleUnlockRequest aur = new ArticleUnlockRequest(article);
        aur.setUid(AroundApplication.uniqueId());

        // Lock and unlock share this subscription, so starting either cancels a pending one of the
        // other kind.
        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }

        unlockSubscription = repository.updateArticle(article.getId(), aur)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Article>() {
                               @Override
                               public void call(Article lockedArticle) {
                                   // Falls back to -1 when the server returns no article.
                                   long articleId = -1;
                                   if (lockedArticle != null) {
                                       articleId = lockedArticle.getId();
                                   }
                                   bus.send(new ArticleLockedEvent(articleId));

                                   if (view != null) {
                                       view.hideWaitDialog();
                                       view.updateArticle(lockedArticle);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   article.setSecret(false);

                                   if (view != null) {
                                       view.hideWaitDialog();
                                       ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                       view.showFailLockOrUnlockArticle(failResponse);
                                   }
                               }
                           }
                );
    }

    @Override
    public void onArticleWrote(StoryVisibilityRequest edit) {
        if (view == null) {
            return;
        }
        // Only a new article reloads the first page; a null edit or an edit of an existing article
        // is ignored. It sets adding rather than waitingForRefresh, which still blocks getArticles
        // until the load returns.
        boolean newArticle = edit != null && !edit.modified;

        if (newArticle) {
            waitingForRefresh = false;
            adding = true;
            view.showRefreshing();
            loadArticles(null);
        }
    }

    @Override
    public void onClickArticle(Article article) {
        view.goToArticleDetail(article);
    }

    @Override
    public void onClickCopyShareUrl() {
        if (view == null) {
            return;
        }

        // Works only after onClickShare stored a URL; the analytics label joins hashtag and
        // someone as hashtag(someone), e.g. trip(k1).
        boolean shareUrlPrepared = shareUrl != null;
        if (shareUrlPrepared) {
            view.hideShareDialog();
            view.showCopiedShareUrlMessage(shareUrl);
            Analytics.sendGaEvent("나의 해시태그 공유하기", "clipboard", String.format("%s(%s)", hashtag, someone));
        }
    }

    @Override
    public void onClickDelete(Article article) {
        if (view != null) {
            view.showDeleteConfirmDialog(article);
        }
    }

    @Override
    public void onClickModify(Article article) {
        if (view == null) {
            return;
        }

        Boolean dirty = article.getDirty();
        // Only an article whose dirty flag is explicitly false can be edited; null counts as not
        // editable and falls through to the toasts, which are chosen by the secret flag.
        boolean modifiable = dirty != null && !dirty;
        if (modifiable) {
            view.hideMenuDialog();
            view.goToArticleWrite(article);
        } else {
            if (article.getSecret()) {
                view.showAlreadyDirtyToast();
            } else {
                view.showAlreadyPublicToast();
            }
        }
    }

    @Override
    public void onClickOption(Article article) {
        if (view == null) {
            return;
        }

        // Emotion articles always get the emotion-only dialog, whatever their secret flag.
        if (article.articleTypeValue != null && article.articleTypeValue == ArticleType.Emotion) {
            view.showOnlyEmotionOptionDialog(article);
        } else {
            if (article.getSecret()) {
                view.showSecretOptionDialog(article);
            } else {
                view.showPublicOptionDialog(article);
            }
        }
    }

    @Override
    public void onClickShare() {
        // Needs the someone key from fetchSomeoneKey; before it arrives the tap does nothing.
        if (view == null || someone == null) {
            return;
        }

        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }

        view.showWaitDialog();
        shareSubscription = repository.getHashtagShareUrl(hashtag, SnsPlatform.UrlLink.name(), someone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, String>>() {
                               @Override
                               public void call(Map<String, String> map) {
                                   if (view == null) {
                                       return;
                                   }
                                   view.hideWaitDialog();

                                   // This local shadows the field, hence the outer-this assignment
                                   // below; a response without a shareUrl entry hides the wait
                                   // dialog but opens no share dialog and keeps the earlier stored
                                   // URL.
                                   String shareUrl = null;
                                   if (map != null && map.get("shareUrl") != null) {
                                       shareUrl = map.get("shareUrl");
                                   }

                                   if (shareUrl != null) {
                                       SearchedMyArticlePresenterImpl.this.shareUrl = shareUrl;
                                       view.showShareDialog();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Clearing the stored URL makes later copy taps do nothing
                                   // until a share request succeeds; the failure message is shown
                                   // only when the response carries one.
                                   shareUrl = null;
                                   if (view != null) {
                                       view.hideWaitDialog();
                                   }
                                   ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                   if (view != null && failResponse != null && failResponse.getMessage() != null) {
                                       view.showFailCopyShareUrlMessage(failResponse.getMessage());
                                   }
                               }
                           }
                );
    }

    @Override
    public void onClickUnlock(Article article) {
        if (view != null) {
            long latestTime = preferences.getArticleUnlockLatestTime(0L);
            long elapsedTime = System.currentTimeMillis() - latestTime;
            // 마지막 잠금 해제 후 3분이 지나야 다시 해제할 수 있다.
            boolean timeLimitIsOver = elapsedTime > 180000L || elapsedTime <= 0;
            boolean unlockable = timeLimitIsOver;

            if (!timeLimitIsOver) {
                User user = AroundApplication.user();
                UserType userType = user.getUserType();
                if (userType != null && userType == UserType.ADMIN) {
                    view.showUnlockTimeLimitAdminToast();
                    unlockable = true;
                } else {
                    view.showUnlockTimeLimitDialog();
                }
            }

            if (unlockable) {
                view.showUnlockDialog(article);
            }
        }
    }

    @Override
    public void onCreate(String category, String hashtag) {
        this.category = category;
        this.hashtag = hashtag;
    }

    @Override
    public void onRefresh() {
        // Clears adding so a pending page load no longer blocks, and sets waitingForRefresh;
        // loadArticles then cancels that pending load.
        adding = false;
        waitingForRefresh = true;
        loadArticles(null);
    }

    @Override
    public void unlock(final Article article) {
        if (view == null) {
            return;
        }

        view.showWaitDialog();
        // The secret flag is cleared up front and restored on failure; success records the unlock
        // time only while a view is attached, which starts the window checked in onClickUnlock.
        article.setSecret(false);
        ArticleUnlockRequest aur = new ArticleUnlockRequest(article);
        aur.setUid(AroundApplication.uniqueId());

        if (unlockSubscription != null) {
            unlockSubscription.unsubscribe();
        }

        unlockSubscription = repository.updateArticle(article.getId(), aur)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Article>() {
                               @Override
                               public void call(Article nextArticle) {
                                   // The event uses the id of the article that was sent, not of
                                   // the one returned.
                                   bus.send(new ArticleUnlockedEvent(article.getId()));

                                   if (view != null) {
                                       view.hideWaitDialog();
                                       view.updateArticle(nextArticle);
                                       long currentTime = System.currentTimeMillis();
                                       preferences.putArticleUnlockLatestTime(currentTime);
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   article.setSecret(true);

                                   if (view != null) {
                                       view.hideWaitDialog();
                                       ApiResponse failResponse = NetworkErrors.networkFailResponse(throwable);
                                       view.showFailLockOrUnlockArticle(failResponse);
                                   }
                               }
                           }
                );
    }

    @Override
    public void attachView(ArticleListView2 articleFragment) {
        view = articleFragment;
    }

    @Override
    public ArticleListView2 getMvpView() {
        return view;
    }

    private void fetchSomeoneKey(long articleId) {
        if (someone != null) {
            return;
        }

        // This local shadows the hashtag field, which is why the call below reads this.hashtag;
        // categories other than Hashtag never get a someone key, so share stays disabled for them.
        boolean hashtag = Category.CategoryType.Hashtag.name().equals(category);

        if (hashtag) {
            if (someoneSubscription != null) {
                someoneSubscription.unsubscribe();
            }
            // The result is also observed on the io thread, so someone is written off the main
            // thread and read later by main-thread handlers.
            someoneSubscription = repository.getSomeoneKey(articleId, this.hashtag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Action1<TagTarget>() {
                        @Override
                        public void call(final TagTarget tagTarget) {
                            someone = tagTarget.getSomeone();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // 실패는 무시한다.
                        }
                    });
        }
    }
}
