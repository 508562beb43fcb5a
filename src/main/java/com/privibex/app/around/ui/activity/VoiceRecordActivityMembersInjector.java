/*
 * Supplies VoiceRecordActivity's recorder field from a MediaRecordManager provider under Dagger's
 * MembersInjector contract. create and the constructor only keep the provider. A value is fetched
 * on each injectMembers or injectMRecordManager call.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.event.MediaRecordManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoiceRecordActivityMembersInjector implements MembersInjector<VoiceRecordActivity> {
  private final Provider<MediaRecordManager> recordManagerProvider;

  public VoiceRecordActivityMembersInjector(Provider<MediaRecordManager> recordManagerProvider) {
    this.recordManagerProvider = recordManagerProvider;
  }

  public static MembersInjector<VoiceRecordActivity> create(
      Provider<MediaRecordManager> recordManagerProvider) {
    return new VoiceRecordActivityMembersInjector(recordManagerProvider);
  }

  @Override
  public void injectMembers(VoiceRecordActivity instance) {
    // A null instance fails fast, before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.recorder = recordManagerProvider.get();
  }

  public static void injectMRecordManager(
      VoiceRecordActivity instance, Provider<MediaRecordManager> recordManagerProvider) {
    instance.recorder = recordManagerProvider.get();
  }
}
