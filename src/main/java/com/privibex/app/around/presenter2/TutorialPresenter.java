/*
 * Presenter contract for the tutorial pager that reacts to page selection, finishing and back
 * presses, and drives a TutorialView that can hide its indicator, show a back-press message and
 * close.
 */
package com.privibex.app.around.presenter2;

public interface TutorialPresenter extends MvpPresenter<TutorialPresenter.TutorialView> {

    void onPageSelected(final int position, final boolean force);
    void onFinished(final int position, final boolean force);
    void onBackPressed();

    interface TutorialView extends MvpView {
        /**
         * Interface constant, so every TutorialView implementation shares this screen name.
         */
        String SCREEN_NAME = "Android-Tutorial";

        void hideIndicator();
        void showBackPressedMessage();
        void close();
    }

}
