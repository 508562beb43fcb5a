/*
 * Screen for followed hashtags: it refreshes the list and opens articles for a hashtag or for a
 * given uid and name.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

public interface FollowingHashtagMvpView extends MvpPresenter.MvpView {
    void refresh();

    void goToHashtagArticle(String input);

    void goToSomeoneArticle(String someoneUid, String someoneName);
}
