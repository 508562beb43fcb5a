/*
 * Dagger members injector that fills a DynamicArticleListFragment's presenter field. The instance
 * path uses the provider captured at construction, and the static helper takes a provider on each
 * call. Each injection calls get(), so whether fragments share one presenter depends on the
 * provider's scope.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.DynamicArticlesContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicArticleListFragment_MembersInjector implements MembersInjector<DynamicArticleListFragment> {
    private final Provider<DynamicArticlesContract> provider;

    public DynamicArticleListFragment_MembersInjector(Provider<DynamicArticlesContract> provider) {
        this.provider = provider;
    }

    public static MembersInjector<DynamicArticleListFragment> create(Provider<DynamicArticlesContract> provider) {
        return new DynamicArticleListFragment_MembersInjector(provider);
    }

    /**
     * Assigns the field without checking for a null fragment, unlike injectMembers.
     */
    public static void injectMPresenter(DynamicArticleListFragment dynamicArticleListFragment, Provider<DynamicArticlesContract> provider) {
        dynamicArticleListFragment.presenter = provider.get();
    }

    @Override
    public void injectMembers(DynamicArticleListFragment dynamicArticleListFragment) {
        // A null fragment is rejected with a NullPointerException rather than being skipped.
        if (dynamicArticleListFragment != null) {
            dynamicArticleListFragment.presenter = this.provider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
