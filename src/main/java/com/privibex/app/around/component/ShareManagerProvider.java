/*
 * Exposes the app-wide ShareDialogController from ApplicationComponent as a Dagger Factory built
 * from the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.event.ShareDialogController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ShareManagerProvider implements Factory<ShareDialogController> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  ShareManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public ShareDialogController get() {
    // ApplicationComponentImpl builds the controller from its data manager provider and caches it,
    // so with that implementation every get() returns the same controller.
    ShareDialogController shareManager = component.shareManager();
    Preconditions.checkNotNull(shareManager, "Cannot return null from a non-@Nullable component method");
    return shareManager;
  }
}
