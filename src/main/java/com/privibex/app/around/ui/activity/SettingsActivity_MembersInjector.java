/*
 * Fills three fields of a SettingsActivity from providers: sessionGuard gets an AppRestarter,
 * userRepository an ArticleRepository, and eventBus an EventBus. injectMembers reads the providers
 * kept by the constructor or by create and assigns all three in that order. Each static inject
 * method sets one field from a provider the caller supplies.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity>
{
    private final Provider<AppRestarter> aroundManagerProvider;

    private final Provider<ArticleRepository> dataManagerProvider;

    private final Provider<EventBus> busProvider;

    public SettingsActivity_MembersInjector(Provider<AppRestarter> aroundManagerProvider, Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider)
    {
        this.aroundManagerProvider = aroundManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.busProvider = busProvider;
    }

    /**
     * The argument order is AppRestarter, ArticleRepository, EventBus; because the three providers
     * have different types, a mix-up fails at compile time.
     */
    public static MembersInjector<SettingsActivity> create(Provider<AppRestarter> aroundManagerProvider, Provider<ArticleRepository> dataManagerProvider, Provider<EventBus> busProvider)
    {
        return new SettingsActivity_MembersInjector(aroundManagerProvider, dataManagerProvider, busProvider);
    }

    public static void injectMAroundManager(SettingsActivity instance, Provider<AppRestarter> aroundManagerProvider)
    {
        instance.sessionGuard = aroundManagerProvider.get();
    }

    public static void injectMBus(SettingsActivity instance, Provider<EventBus> busProvider)
    {
        instance.eventBus = busProvider.get();
    }

    public static void injectMDataManager(SettingsActivity instance, Provider<ArticleRepository> dataManagerProvider)
    {
        instance.userRepository = dataManagerProvider.get();
    }

    @Override
    public void injectMembers(SettingsActivity instance)
    {
        // A null activity is refused before any provider is asked for a value.
        if(instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        } else{
            // Each provider's get is called once per injection; whether it returns a shared
            // instance depends on the provider.
            instance.sessionGuard = aroundManagerProvider.get();
            instance.userRepository = dataManagerProvider.get();
            instance.eventBus = busProvider.get();
        }
    }
}
