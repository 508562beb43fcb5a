/*
 * Presenter for followed hashtags: it takes the list view at onCreate, tracks resume and pause,
 * and handles row and follow-button clicks by position.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;
import com.privibex.app.around.ui.adapter.view2.FollowingHashtagView;

public interface FollowHashtagPresenter extends MvpPresenter<FollowingHashtagMvpView> {
    void onCreate(FollowingHashtagView view);

    void onResume();

    void onPause();

    void onFollowHashtagItemClick(int position);

    void onFollowButtonClick(int position);
}
