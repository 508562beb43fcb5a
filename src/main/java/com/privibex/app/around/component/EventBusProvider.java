/*
 * Exposes the app-wide EventBus from ApplicationComponent as a Dagger Factory built from the
 * activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.util.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class EventBusProvider implements Factory<EventBus> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  EventBusProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    // Captured at construction, so assigning builder.applicationComponentInstance later has no
    // effect on this provider.
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public EventBus get() {
    EventBus eventBus = component.eventBus();
    Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
    return eventBus;
  }
}
