/*
 * Dagger members injector for the emoticon choice screen that fills the activity's dataHelper
 * field with an AppRestarter taken from the provider. injectMembers rejects a null activity with a
 * NullPointerException, while the static injectMAroundManager sets the same field without that
 * check.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.AppRestarter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmoticonChoiceActivityMembersInjector implements MembersInjector<EmoticonChoiceActivity> {

    private final Provider<AppRestarter> aroundManagerProvider;

    public EmoticonChoiceActivityMembersInjector(
            Provider<AppRestarter> aroundManagerProvider) {
        this.aroundManagerProvider = aroundManagerProvider;
    }

    public static MembersInjector<EmoticonChoiceActivity> create(
            Provider<AppRestarter> aroundManagerProvider) {
        return new EmoticonChoiceActivityMembersInjector(aroundManagerProvider);
    }

    @Override
    public void injectMembers(EmoticonChoiceActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get() is called on each injection, so whether instances are shared depends on how the
        // provider is scoped.
        instance.dataHelper = aroundManagerProvider.get();
    }

    public static void injectMAroundManager(EmoticonChoiceActivity instance, Provider<AppRestarter> aroundManagerProvider) {
        instance.dataHelper = aroundManagerProvider.get();
    }
}
