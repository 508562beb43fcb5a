/*
 * Drives the screen listing the user's own articles: paging, full reloads, delete, lock and
 * unlock, and the option tip. Each network call runs on an io thread, is observed on the main
 * thread and is held in its own Subscription, which is cancelled before being replaced and in
 * detachView. Two flags coordinate paging with reloads: adding blocks a second page load, and
 * refreshing makes page or reload results that arrive during a pull-to-refresh be dropped. Results
 * and errors go to the view only while one is attached, and changes are announced on the event
 * bus.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.data.OptionTipHiddenEvent;
import com.privibex.app.around.data.UserUpdatedEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Article.ArticleType;
import com.privibex.app.around.model.ArticleUnlockRequest;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.MyArticlesMvpView;
import com.privibex.app.around.contract.MyStoryArticlePresenter;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.NetworkErrors;

import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.joda.time.DateTime;

public class MyArticlesPresenter implements MyStoryArticlePresenter
{
	/**
	 * Loaded from preferences with a default of true; cleared for good on the first unlock click.
	 */
	private boolean showOptionTip;
	/**
	 * True while a page load or a post-write reload is in flight.
	 */
	private boolean adding = false;
	/**
	 * True from onRefresh until its result or error arrives.
	 */
	private boolean refreshing = false;

	private MyArticlesMvpView view;
	private ArticleRepository apiService;
	private AroundPreferences preferences;

	private EventBus eventBus;
	private Subscription deleteSubscription;
	private Subscription articlesSubscription;
	private Subscription lockSubscription;
	private Subscription userSubscription;


	public MyArticlesPresenter(ArticleRepository apiService, EventBus eventBus) {
		this.apiService = apiService;
		// Preferences come from the repository and must be set before the tip flag is read below.
		this.preferences = this.apiService.getMainPreferencesHelper();
		this.eventBus = eventBus;
		this.showOptionTip = this.preferences.getMyStoryArticleOptionTip(true);
	}


	@Override
	public void delete(Article article) {
		if (this.view == null) return;

		this.view.showWaitDialog();

		// A new delete replaces any earlier pending one.
		if (this.deleteSubscription != null) this.deleteSubscription.unsubscribe();
		this.deleteSubscription = this.apiService.deleteArticle(article.getId(), AroundApplication.uidRequest())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(ret -> {
					// The id is 0 when the server returns nothing; both the event and the view
					// removal use it.
					long id = (ret != null) ? ret.getId() : 0;
					this.eventBus.send(new ArticleIdRequest(id));
					if (this.view != null) {
						this.view.hideWaitDialog();
						this.view.deleteArticle(id);
					}
				}, throwable -> {
					if (this.view != null) {
						this.view.hideWaitDialog();
						ApiResponse error = NetworkErrors.networkFailResponse(throwable);
						this.view.showFailDeleteArticles(error);
					}
				});
	}


	@Override
	public void detachView() {
		if (this.articlesSubscription != null) this.articlesSubscription.unsubscribe();
		if (this.lockSubscription != null) this.lockSubscription.unsubscribe();
		if (this.deleteSubscription != null) this.deleteSubscription.unsubscribe();
		if (this.userSubscription != null) this.userSubscription.unsubscribe();
		this.view = null;
	}


	@Override
	public void getArticles(Date latest) {
		// Skipped while a refresh or another load runs, so the same page is not requested twice.
		if (this.refreshing || this.adding) return;
		this.adding = true;

		if (this.articlesSubscription != null) this.articlesSubscription.unsubscribe();
		// latest is the paging cursor, passed on as a DateTime; null stays null.
		DateTime l = (latest != null) ? new DateTime(latest) : null;
		this.articlesSubscription = this.apiService.getMyArticles(false, l)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(page -> {
					this.adding = false;
					// A page arriving during a refresh is dropped, since the refresh replaces the
					// whole list.
					if (this.refreshing) return;
					if (this.view != null) this.view.addArticles(page);
				}, throwable -> {
					this.adding = false;
					if (this.refreshing) return;
					if (this.view != null) {
						ApiResponse error = NetworkErrors.networkFailResponse(throwable);
						this.view.showFailGetArticles(error);
					}
				});
	}


	@Override
	public boolean isAdding() { return this.adding; }


	@Override
	public void lock(Article article) {
		if (this.view == null) return;
		this.view.showWaitDialog();

		// Marked secret before the request is sent; the error handler resets it to false.
		article.setSecret(true);
		ArticleUnlockRequest req = new ArticleUnlockRequest(article);
		req.setUid(AroundApplication.uniqueId());

		if (this.lockSubscription != null) this.lockSubscription.unsubscribe();
		this.lockSubscription = this.apiService.updateArticle(article.getId(), req)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(ret -> {
					// -1 when the server returns nothing, unlike delete, which uses 0.
					long id = (ret != null)? ret.getId() : -1;
					this.eventBus.send(new ArticleLockedEvent(id));

					if (this.view != null) {
						this.view.hideWaitDialog();
						this.view.updateArticle(ret);
					}
				}, throwable -> {
					article.setSecret(false);
					if (this.view != null) {
						this.view.hideWaitDialog();
						ApiResponse error = NetworkErrors.networkFailResponse(throwable);
						this.view.showFailLockOrUnlockArticle(error);
					}
				});
	}


	@Override
	public void onArticleWrote(boolean option) {
		// Clears refreshing so this reload's result is not dropped, and sets adding to block page
		// loads meanwhile.
		this.refreshing = false;
		this.adding = true;

		if (this.view != null) this.view.showRefreshing();

		if (this.articlesSubscription != null) this.articlesSubscription.unsubscribe();
		this.articlesSubscription = this.apiService.getMyArticles(false, null)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(articlePage -> {
				this.adding = false;
				if (this.refreshing) return;

				if (this.view != null) {
					if (this.showOptionTip) {
						// The tip is added only while it is not dismissed, the write had no
						// option, and the newest item is the user's own and not an Emotion. For
						// example, a text article written with option false gets optionTip true on
						// item 0.
						if (!option && articlePage.getItems() != null && articlePage.getItems().size() > 0) {
							Article article = articlePage.getItems().get(0);
							if (article.getMine() && (article.articleTypeValue == null || article.articleTypeValue != ArticleType.Emotion)) {
								articlePage.getItems().get(0).optionTip = true;
							}
						}
					}

					this.view.updateArticles(articlePage);
				}
			}, throwable -> {
				this.adding = false;
				if (this.refreshing) return;
				if (this.view != null) {
					ApiResponse error = NetworkErrors.networkFailResponse(throwable);
					this.view.showFailGetArticles(error);
				}
			});
	}


	/**
	 * Unlike the other click handlers, this one has no view check.
	 */
	@Override
	public void onClickArticle(Article article) { this.view.goToArticleDetail(article); }


	@Override
	public void onClickDelete(Article article) {
		if (this.view != null) { this.view.showDeleteConfirmDialog(article); }
	}


	@Override
	public void onClickModify(Article article) {
		if (this.view == null) return;

		// Editing is allowed only when dirty is explicitly false; null counts as dirty. The toast
		// chosen depends on the secret flag.
		if (article.getDirty() == null || article.getDirty()) {
			if (article.getSecret()) { this.view.showAlreadyDirtyToast(); }
			else { this.view.showAlreadyPublicToast(); }

		} else {
			this.view.hideMenuDialog();
			this.view.goToArticleWrite(article);
		}
	}


	@Override
	public void onClickOption(Article article) {
		if (this.view == null) return;

		// Emotion articles get their own dialog whatever their secret flag.
		if (article.articleTypeValue != null && article.articleTypeValue == ArticleType.Emotion) {
			this.view.showOnlyEmotionOptionDialog(article);
		}
		else if (article.getSecret()) { this.view.showSecretOptionDialog(article); }
		else { this.view.showPublicOptionDialog(article); }
	}


	@Override
	public void onClickUnlock(Article article) {
		// The first unlock click hides the tip for good: stored in preferences and announced on
		// the bus.
		if (this.showOptionTip) {
			this.showOptionTip = false;
			this.preferences.putMyStoryArticleOptionTip(false);
			this.eventBus.send(new OptionTipHiddenEvent());
		}

		if (this.view == null) return;

		boolean proceedWork = true;

		// 3분 안에 또 풀기를 하면 다이얼로그 표시
		long unlockTime = this.preferences.getArticleUnlockLatestTime(0);
		// Example: the last unlock was 100,000 ms ago, which is within 180,000, so a non-admin
		// sees the time-limit dialog. At 200,000 ms, or with a non-positive difference such as a
		// clock set back, the unlock dialog shows.
		long diff = System.currentTimeMillis() - unlockTime;
		if (diff > 180000 || diff <= 0) {}	// 180,000 = 3분
		else {
			// 어드민은 시간 제한을 없애서 바로 매시지로 대체함
			User.UserType user_type = AroundApplication.user().getUserType();
			// Admins only get a toast and still see the unlock dialog.
			if (user_type != null && user_type == User.UserType.ADMIN) this.view.showUnlockTimeLimitAdminToast();
			else {
				this.view.showUnlockTimeLimitDialog();
				proceedWork = false;
			}
		}

		if (proceedWork) this.view.showUnlockDialog(article);
	}


	@Override
	public void onEmotionWrote() {
		// Same reload as onArticleWrote, but without the option tip.
		this.refreshing = false;
		this.adding = true;

		if (this.view != null) this.view.showRefreshing();

		if (this.articlesSubscription != null) this.articlesSubscription.unsubscribe();
		this.articlesSubscription = this.apiService.getMyArticles(false, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(page -> {
					this.adding = false;
					if (this.refreshing) return;

					if (this.view != null) { this.view.updateArticles(page); }
				}, throwable -> {
					this.adding = false;
					if (this.refreshing) return;
					if (this.view != null) {
						ApiResponse error = NetworkErrors.networkFailResponse(throwable);
						this.view.showFailGetArticles(error);
					}
				});
	}


	@Override
	public void onRefresh() {
		// A refresh takes priority: adding is cleared and any pending page load is cancelled when
		// articlesSubscription is replaced.
		this.adding = false;
		this.refreshing = true;

		if (this.articlesSubscription != null) this.articlesSubscription.unsubscribe();
		this.articlesSubscription = this.apiService.getMyArticles(false, null)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(page -> {
				if (this.view != null) { this.view.updateArticles(page); }
				// Cleared after the view update, on success and on error alike.
				this.refreshing = false;
			}, throwable -> {
				if (this.view != null) {
					ApiResponse error = NetworkErrors.networkFailResponse(throwable);
					this.view.showFailUpdateArticles(error);
				}
				this.refreshing = false;
			});

		if (this.userSubscription != null) this.userSubscription.unsubscribe();
		// The user is reloaded alongside the articles and stored through setUser. Errors are
		// ignored, and UserUpdatedEvent is sent only on completion.
		this.userSubscription = this.apiService.getUser()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(AroundApplication::setUser,
							throwable -> { },
							() -> { this.eventBus.send(new UserUpdatedEvent()); });
	}


	@Override
	public void unlock(Article article) {
		if (this.view == null) return;
		this.view.showWaitDialog();

		// Made public before the request; the error handler sets it back to secret.
		article.setSecret(false);
		ArticleUnlockRequest req = new ArticleUnlockRequest(article);
		req.setUid(AroundApplication.uniqueId());

		if (this.lockSubscription != null) this.lockSubscription.unsubscribe();
		this.lockSubscription = this.apiService.updateArticle(article.getId(), req)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(ret -> {
				// The event uses the local article's id, not the id of the server's response.
				this.eventBus.send(new ArticleUnlockedEvent(article.getId()));

				if (this.view != null) {
					this.view.hideWaitDialog();
					this.view.updateArticle(ret);

					long tm = System.currentTimeMillis();
					// Stored only after success and while a view is attached; onClickUnlock uses
					// it for the three-minute check.
					this.preferences.putArticleUnlockLatestTime(tm);
				}
			}, throwable -> {
				article.setSecret(true);
				if (this.view != null) {
					this.view.hideWaitDialog();
					ApiResponse error = NetworkErrors.networkFailResponse(throwable);
					this.view.showFailLockOrUnlockArticle(error);
				}
			});
	}


	@Override
	public void attachView(MyArticlesMvpView view) {
		this.view = view;
	}


	@Override
	public MyArticlesMvpView getMvpView() {
		return this.view;
	}
}
