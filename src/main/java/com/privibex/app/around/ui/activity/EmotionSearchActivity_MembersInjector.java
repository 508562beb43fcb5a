/*
 * Sets the helper field of an EmotionSearchActivity to an EventBus from a provider. injectMembers
 * uses the provider stored by the constructor or by create and refuses a null activity. injectMBus
 * makes the same assignment with a provider the caller passes in, and it has no null check.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmotionSearchActivity_MembersInjector implements MembersInjector<EmotionSearchActivity>
{
    private final Provider<EventBus> busProvider;

    public EmotionSearchActivity_MembersInjector(Provider<EventBus> busProvider)
    {
        this.busProvider = busProvider;
    }

    public static MembersInjector<EmotionSearchActivity> create(Provider<EventBus> busProvider)
    {
        return new EmotionSearchActivity_MembersInjector(busProvider);
    }

    public static void injectMBus(EmotionSearchActivity instance, Provider<EventBus> busProvider)
    {
        instance.helper = busProvider.get();
    }

    @Override
    public void injectMembers(EmotionSearchActivity instance)
    {
        if(instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        } else{
            instance.helper = busProvider.get();
        }
    }
}
