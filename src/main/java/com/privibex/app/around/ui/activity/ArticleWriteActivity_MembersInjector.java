/*
 * Fills two fields of an ArticleWriteActivity from providers: apiService gets an ArticleRepository
 * and appRestarter gets an AppRestarter. injectMembers uses the providers kept by the constructor
 * or by create, and asks each one for a value once per call. The static inject methods each set
 * one field from a provider the caller passes in.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleWriteActivity_MembersInjector implements MembersInjector<ArticleWriteActivity>
{
    private final Provider<ArticleRepository> dataManagerProvider;

    private final Provider<AppRestarter> aroundManagerProvider;

    public ArticleWriteActivity_MembersInjector(Provider<ArticleRepository> dataManagerProvider, Provider<AppRestarter> aroundManagerProvider)
    {
        this.dataManagerProvider = dataManagerProvider;
        this.aroundManagerProvider = aroundManagerProvider;
    }

    public static MembersInjector<ArticleWriteActivity> create(Provider<ArticleRepository> dataManagerProvider, Provider<AppRestarter> aroundManagerProvider)
    {
        return new ArticleWriteActivity_MembersInjector(dataManagerProvider, aroundManagerProvider);
    }

    /**
     * Sets appRestarter, the only field this method touches.
     */
    public static void injectMAroundManager(ArticleWriteActivity instance, Provider<AppRestarter> aroundManagerProvider)
    {
        instance.appRestarter = aroundManagerProvider.get();
    }

    public static void injectMDataManager(ArticleWriteActivity instance, Provider<ArticleRepository> dataManagerProvider)
    {
        instance.apiService = dataManagerProvider.get();
    }

    @Override
    public void injectMembers(ArticleWriteActivity instance)
    {
        // A null target is refused before any provider is asked for a value.
        if(instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        } else{
            // Both fields are assigned on every call, so injecting the same activity again
            // replaces earlier values with what the providers return now.
            instance.apiService = dataManagerProvider.get();
            instance.appRestarter = aroundManagerProvider.get();
        }
    }
}
