/*
 * Screen side of the main screen. It shows a wait dialog whose cancel-on-outside-touch is chosen
 * per call and dialogs built from a push. It navigates to article detail and to search, feed,
 * settings and help screens, and opens, refreshes and closes the left menu.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Push;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface MainView extends MvpPresenter.MvpView {
    void showWaitDialog(boolean canceledOnTouchOutside);

    void hideWaitDialog();

    void showLimitedDialog(Push push);

    void showInvitationDialog(Push push);

    void showFailMessage(ApiResponse response);

    void showInfoDialog(Push push);

    /**
     * highlightReplyId is a boxed Long, so a caller can pass null where no reply is named.
     */
    void goToArticleDetail(Article article, Long highlightReplyId);

    void exitFromPush(String errorMessage);

    void goToActionView(String actionExtra);

    void goToDynamicArticle(String uid, String name);

    void goToPostcardArticle(String postcardId);

    void goToPlaceArticle(String mapplaceId, String mapplaceAddress, String mapplaceName);

    void showLeftMenu();

    void updateLeftMenu();

    void closeLeftMenu();

    void goToNewArticle();

    void goToFollowManagement();

    void goToPopularArticle();

    void goToPassedArticle();

    void goToNearArticle();

    void goToHelp();

    void goToSettings();

    void goToSearchSetting();

    void goToSearchedHashtagArticle(String searchHashtag);

    void goToSearchedSomeoneArticle(String someoneUid, String someoneName);

    void goToWriteEmotion();

    void goToHelpAndFeedback();

    void showOnlineMessage(String message);
}
