/*
 * Obtains a MediaRecordManager from AppModule, which delegates to the manager's static Factory,
 * and rejects a null result with a NullPointerException.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.event.MediaRecordManager;

import dagger.internal.Factory;

public final class MediaRecordManagerFactory implements Factory<MediaRecordManager> {
  private final AppModule module;

  public MediaRecordManagerFactory(AppModule module) {
    this.module = module;
  }

  public static Factory<MediaRecordManager> create(AppModule module) {
    return new MediaRecordManagerFactory(module);
  }

  @Override
  public MediaRecordManager get() {
    // Each get() calls the module again, so each call goes through the static factory anew.
    MediaRecordManager mediaRecordManager = module.provideMediaRecordManager();
    if (mediaRecordManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return mediaRecordManager;
  }
}
