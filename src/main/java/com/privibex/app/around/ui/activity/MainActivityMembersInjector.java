/*
 * Dagger members injector for the main screen. It holds one provider per injected field, and
 * injectMembers pulls a value from each and assigns it to the matching MainActivity field. The
 * static inject methods each set a single field. The providers map to fields as follows:
 * ArticleRepository to aroundService, MainPresenter to presenter, AroundPreferences to
 * preferences, MediaPlayManager to messageBus, EventBus to rxBus and AppRestarter to restarter.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.MainPresenter;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {

    /**
     * Providers are kept rather than values, so each injection calls get() anew; whether instances
     * are shared depends on each provider's scope.
     */
    private final Provider<ArticleRepository> dataManagerProvider;
    private final Provider<MainPresenter> mainPresenterProvider;
    private final Provider<AroundPreferences> mainPrefProvider;
    private final Provider<MediaPlayManager> mediaPlayManagerProvider;
    private final Provider<EventBus> busProvider;
    private final Provider<AppRestarter> aroundManagerProvider;

    /**
     * Callers of this constructor and create must pass arguments in this order: repository,
     * presenter, preferences, media-play manager, event bus, restarter.
     */
    public MainActivityMembersInjector(
            Provider<ArticleRepository> dataManagerProvider,
            Provider<MainPresenter> mainPresenterProvider,
            Provider<AroundPreferences> mainPrefProvider,
            Provider<MediaPlayManager> mediaPlayManagerProvider,
            Provider<EventBus> busProvider,
            Provider<AppRestarter> aroundManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.mainPresenterProvider = mainPresenterProvider;
        this.mainPrefProvider = mainPrefProvider;
        this.mediaPlayManagerProvider = mediaPlayManagerProvider;
        this.busProvider = busProvider;
        this.aroundManagerProvider = aroundManagerProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<ArticleRepository> dataManagerProvider,
            Provider<MainPresenter> mainPresenterProvider,
            Provider<AroundPreferences> mainPrefProvider,
            Provider<MediaPlayManager> mediaPlayManagerProvider,
            Provider<EventBus> busProvider,
            Provider<AppRestarter> aroundManagerProvider) {
        return new MainActivityMembersInjector(dataManagerProvider, mainPresenterProvider, mainPrefProvider,
                mediaPlayManagerProvider, busProvider, aroundManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity fails fast here, before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this fixed order, so a provider that throws partway leaves the
        // later fields unset.
        instance.aroundService = dataManagerProvider.get();
        // MainActivityBroadcastReceiver forwards pushes to presenter, so this must be set
        // before that receiver gets a broadcast.
        instance.presenter = mainPresenterProvider.get();
        instance.preferences = mainPrefProvider.get();
        instance.messageBus = mediaPlayManagerProvider.get();
        instance.rxBus = busProvider.get();
        instance.restarter = aroundManagerProvider.get();
    }

    /**
     * Unlike injectMembers, the static helpers do no null check, so a null instance fails with a
     * NullPointerException on the assignment.
     */
    public static void injectMAroundManager(MainActivity instance, Provider<AppRestarter> aroundManagerProvider) {
        instance.restarter = aroundManagerProvider.get();
    }

    /**
     * Sets only rxBus, the field that holds the EventBus.
     */
    public static void injectMBus(MainActivity instance, Provider<EventBus> busProvider) {
        instance.rxBus = busProvider.get();
    }

    /**
     * Sets only aroundService from the ArticleRepository provider.
     */
    public static void injectMDataManager(MainActivity instance, Provider<ArticleRepository> dataManagerProvider) {
        instance.aroundService = dataManagerProvider.get();
    }

    /**
     * Sets only preferences from the AroundPreferences provider.
     */
    public static void injectMMainPref(MainActivity instance, Provider<AroundPreferences> mainPrefProvider) {
        instance.preferences = mainPrefProvider.get();
    }

    /**
     * Sets presenter alone; the receiver ordering rule noted in injectMembers applies to this
     * helper too.
     */
    public static void injectMMainPresenter(MainActivity instance, Provider<MainPresenter> mainPresenterProvider) {
        instance.presenter = mainPresenterProvider.get();
    }

    /**
     * Assigns the MediaPlayManager to the messageBus field.
     */
    public static void injectMMediaPlayManager(MainActivity instance, Provider<MediaPlayManager> mediaPlayManagerProvider) {
        instance.messageBus = mediaPlayManagerProvider.get();
    }
}
