/*
 * Exposes the app-wide MediaRecordManager from ApplicationComponent as a Dagger Factory built from
 * the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.event.MediaRecordManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class MediaRecordManagerProvider implements Factory<MediaRecordManager> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  MediaRecordManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    // If builder.applicationComponentInstance is null when this runs, nothing fails until get()
    // calls the component and throws NullPointerException.
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public MediaRecordManager get() {
    MediaRecordManager mediaRecordManager = component.mediaRecordManager();
    Preconditions.checkNotNull(mediaRecordManager, "Cannot return null from a non-@Nullable component method");
    return mediaRecordManager;
  }
}
