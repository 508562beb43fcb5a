/*
 * Fills the warningPreferences field of an AudioFilePickerActivity with an AroundPreferences value
 * from a provider. injectMembers uses the provider stored by the constructor or by create. The
 * static injectMMainPref takes its provider as an argument instead. Both call get once per
 * injection.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.preference.AroundPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioFilePickerActivity_MembersInjector implements MembersInjector<AudioFilePickerActivity>
{
    private final Provider<AroundPreferences> mainPrefProvider;

    public AudioFilePickerActivity_MembersInjector(Provider<AroundPreferences> mainPrefProvider)
    {
        this.mainPrefProvider = mainPrefProvider;
    }

    public static MembersInjector<AudioFilePickerActivity> create(Provider<AroundPreferences> mainPrefProvider)
    {
        return new AudioFilePickerActivity_MembersInjector(mainPrefProvider);
    }

    public static void injectMMainPref(AudioFilePickerActivity instance, Provider<AroundPreferences> mainPrefProvider)
    {
        instance.warningPreferences = mainPrefProvider.get();
    }

    @Override
    public void injectMembers(AudioFilePickerActivity instance)
    {
        // A null target fails with a NullPointerException before the provider is called.
        if(instance == null){
            throw new NullPointerException("Cannot inject members into a null reference");
        } else{
            instance.warningPreferences = mainPrefProvider.get();
        }
    }
}
