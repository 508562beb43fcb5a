/*
 * Fills the story cover header with the user's usage time, story count and empathy points, and
 * routes its taps to screens and dialogs. Most actions that change stories call subscribeUser.
 * That method reloads the user on an IO thread, stores it through AroundApplication.setUser and,
 * on completion, redraws through onUserLoaded. The unlock hint flag is read from preferences once
 * in the constructor and then kept in step with them.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.CoverMvpPresenter;
import com.privibex.app.around.contract.CoverView;
import com.privibex.app.around.util.DateUtil;

import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoverPresenter implements CoverMvpPresenter {
  private CoverView view;
  private ArticleRepository repository;

  private Subscription userSubscription;
  private AroundPreferences preferencesHelper;
  /**
   * Cached copy of the stored unlock-hint preference; both dismissal paths set it and the
   * preference to false together.
   */
  private boolean storyUnlockHint = true;

  public CoverPresenter(ArticleRepository repository) {
    this.repository = repository;
    preferencesHelper = this.repository.getMainPreferencesHelper();
    storyUnlockHint = preferencesHelper.getMyStoryUnlockHint(true);
  }

  /**
   * Cancels any user load still pending, so only the latest result redraws the header. Errors are
   * ignored and leave the header unchanged.
   */
  private void subscribeUser() {
    if (userSubscription != null) userSubscription.unsubscribe();
    userSubscription = repository.getUser()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(AroundApplication::setUser,
            error -> {},
            this::onUserLoaded);
  }

  @Override public void attachView(CoverView coverView) {
    view = coverView;
  }

  @Override public void detachView() {
    view = null;
    if (userSubscription != null) userSubscription.unsubscribe();
  }

  @Override public CoverView getMvpView() {
    return view;
  }

  @Override public void onVisible() {
    if (view == null) return;

    // Draws from the user already held in memory right away, then reloads the user and draws again
    // when fresh data arrives.
    onUserLoaded();

    subscribeUser();
  }

  @Override public void onWriteEmotion() {
    if (view != null) {
      view.goToMyArticleTab();
      subscribeUser();
    }
  }

  @Override public void onWriteArticle(boolean unlock, String title, String content, boolean secret) {
    boolean tip = preferencesHelper.getMyStoryArticleOptionTip(true);
    if (view != null) {
      // Secret articles stay on the current tab and never trigger the hint. Others switch tabs,
      // and show the hint only when unlocked, when the tip preference is on and when the hint has
      // not been dismissed.
      if (!secret) {
        view.goToMyArticleTab();
        if (unlock && tip && storyUnlockHint) view.showUnlockHint(title, content);
      }

      subscribeUser();
    }
  }

  @Override public void onDeleteArticle() {
    subscribeUser();
  }

  @Override public void onUnlockArticle() {
    subscribeUser();
  }

  @Override public void onCheckedUnlockHint() {
    preferencesHelper.putMyStoryUnlockHint(false);
    storyUnlockHint = false;
  }

  @Override public void onClickArticleOption() {
    preferencesHelper.putMyStoryUnlockHint(false);
    storyUnlockHint = false;
  }

  @Override public void onClickChart() {
    if (view != null) view.goToChart();
  }

  @Override public void onClickCoverTitle() {
    if (view != null) view.showCoverTitleDialog();
  }

  @Override public void onChangedCoverTitle(String title) {
    preferencesHelper.putMyStoryTitle(title);

    if (view != null) view.updateCoverTitle(title);
  }

  @Override public void onClickEmotion() {
    if (view != null) view.goToEmotionSearch();
  }

  @Override public void onClickEp() {
    if (view != null) view.goToRank();
  }

  @Override public void onUserLoaded() {
    if (view == null) return;

    User user = AroundApplication.user();
    if (user != null) {
      if (user.getCreateTime() != null) {
        String useTime = DateUtil.getUseTime(user.getCreateTime());
        // Example: a user with 1,234 articles gets "<use time>, 1,234 stories"; counts of 1 or
        // less use the singular word.
        String joinDate = String.format(
            user.getArticleCount() > 1 ? "%s, %,d stories" : "%s, %,d story",
            useTime,
            user.getArticleCount()
        );
        view.updateCoverUseTime(joinDate);
      }

      if (user.getEmpathyPoint() != null) {
        // Groups digits by the default locale, so 12345 becomes 12,345 where commas separate
        // thousands.
        String ep = String.format(Locale.getDefault(), "%,d", user.getEmpathyPoint());
        view.updateCoverEmpathyPoint(ep);
      }
    }
  }
}
