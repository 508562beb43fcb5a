/*
 * Exposes the app-wide ArticleRepository from ApplicationComponent as a Dagger Factory built from
 * the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.event.ArticleRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class DataManagerProvider implements Factory<ArticleRepository> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  DataManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    // The component is taken from builder.applicationComponentInstance once, here. If that field
    // is null at construction, the first get() fails with NullPointerException at the component
    // call.
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public ArticleRepository get() {
    ArticleRepository dataManager = component.dataManager();
    Preconditions.checkNotNull(dataManager, "Cannot return null from a non-@Nullable component method");
    return dataManager;
  }
}
