/*
 * Injects the presenter into a near-article list fragment. Injection happens either through an
 * instance holding a provider or through a static helper that takes the provider directly.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.NearArticlesPresenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearArticleListFragment_MembersInjector
implements MembersInjector<NearArticleListFragment> {
    private final Provider<NearArticlesPresenterContract> presenterProvider;

    public NearArticleListFragment_MembersInjector(Provider<NearArticlesPresenterContract> provider) {
        this.presenterProvider = provider;
    }

    public static MembersInjector<NearArticleListFragment> create(Provider<NearArticlesPresenterContract> provider) {
        return new NearArticleListFragment_MembersInjector(provider);
    }

    /**
     * Static form that sets only the presenter from a given provider, without building an
     * injector.
     */
    public static void injectMPresenter(NearArticleListFragment nearArticleListFragment, Provider<NearArticlesPresenterContract> provider) {
        nearArticleListFragment.presenter = provider.get();
    }

    @Override
    public void injectMembers(NearArticleListFragment nearArticleListFragment) {
        // A null target is rejected before any provider is consulted.
        if (nearArticleListFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so the provider decides whether fragments share a
        // presenter.
        nearArticleListFragment.presenter = this.presenterProvider.get();
    }
}
