/*
 * Main screen presenter: it starts from an action extra and URL, handles received and opened
 * pushes and two URL kinds, and reacts to left menu setup and clicks.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Push;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {
    void onCreate(String action_extra, String action_url);

    void onVisible();

    void onReceive(Push push);

    void onPush(Push push);

    void onLimitedUrl(String url);

    void onAroundUrl(String url);

    void onClickLeftMenuItem(Object item);

    void onClickLeftMenuOuterItem(Object item);

    void onClickLeftMenuOtherItem(Object item);

    void onCreatedLeftMenu();
}
