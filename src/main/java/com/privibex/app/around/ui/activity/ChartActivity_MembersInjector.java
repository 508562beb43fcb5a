/*
 * Fills a ChartActivity's eventBus field from an EventBus provider. injectMembers uses the
 * provider stored at construction, while the static injectMBus takes the provider as an argument.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartActivity_MembersInjector implements MembersInjector<ChartActivity> {
    private final Provider<EventBus> busProvider;

    public ChartActivity_MembersInjector(Provider<EventBus> busProvider) {
        this.busProvider = busProvider;
    }

    public static MembersInjector<ChartActivity> create(Provider<EventBus> busProvider) {
        return new ChartActivity_MembersInjector(busProvider);
    }

    public static void injectMBus(ChartActivity instance, Provider<EventBus> eventBusProvider) {
        instance.eventBus = eventBusProvider.get();
    }

    @Override
    public void injectMembers(ChartActivity instance) {
        // A null target is rejected with a NullPointerException before any provider is asked for a
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = busProvider.get();
    }
}
