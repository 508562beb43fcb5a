/*
 * Exposes the app-wide AroundPreferences from ApplicationComponent as a Dagger Factory built from
 * the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.preference.AroundPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class MainPreferencesHelperProvider implements Factory<AroundPreferences> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  MainPreferencesHelperProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public AroundPreferences get() {
    // ApplicationComponentImpl adds no caching to its preferences provider, so with that
    // implementation each get() here goes through AroundPreferencesFactory again.
    AroundPreferences preferences = component.mainPreferencesHelper();
    Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable component method");
    return preferences;
  }
}
