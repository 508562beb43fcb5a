/*
 * Dagger factory that builds an AroundPreferences from the Context its provider yields; each get()
 * resolves the provider again and constructs a new instance rather than caching one.
 */
package com.privibex.app.around.preference;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AroundPreferencesFactory implements Factory<AroundPreferences> {
    private final Provider<Context> contextProvider;

    public AroundPreferencesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<AroundPreferences> create(Provider<Context> contextProvider) {
        return new AroundPreferencesFactory(contextProvider);
    }

    @Override
    public AroundPreferences get() {
        return new AroundPreferences(contextProvider.get());
    }
}
