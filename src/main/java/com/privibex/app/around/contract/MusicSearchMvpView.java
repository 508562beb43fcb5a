/*
 * Screen for music search: it shows progress, lists results, opens the provider's home page by
 * URL, and ends with the chosen track.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.MusicSearchResult;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface MusicSearchMvpView extends MvpPresenter.MvpView {
    void showSearchProgress();

    void setMusics(MusicSearchResult result);

    void goToProviderHome(String providerUrl);

    void finish(MusicTrack track);
}
