/*
 * Exposes the app-wide MediaPlayManager from ApplicationComponent as a Dagger Factory built from
 * the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.event.MediaPlayManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class MediaPlayManagerProvider implements Factory<MediaPlayManager> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  MediaPlayManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public MediaPlayManager get() {
    MediaPlayManager mediaPlayManager = component.mediaPlayManager();
    // A null from mediaPlayManager() becomes a NullPointerException carrying this message, so
    // callers of get() never receive null.
    Preconditions.checkNotNull(mediaPlayManager, "Cannot return null from a non-@Nullable component method");
    return mediaPlayManager;
  }
}
