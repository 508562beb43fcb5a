/*
 * Presenter for music search: it runs a text query and handles provider link and track clicks.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface MusicSearchPresenter extends MvpPresenter<MusicSearchMvpView> {
    void getMusics(String query);

    void onProviderUrlClicked(String providerUrl);

    void onMusicClicked(MusicTrack track);
}
