/*
 * Supplies the app-wide AppRestarter from ApplicationComponent as a Dagger Factory, created from
 * the activity-side builder.
 */
package com.privibex.app.around.component;

import com.privibex.app.around.AppRestarter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class AroundManagerProvider implements Factory<AppRestarter> {
  final ActivityComponentImpl activityComponent;
  final ActivityComponentImpl.Builder builder;
  private final ApplicationComponent component;

  AroundManagerProvider(ActivityComponentImpl activityComponent, ActivityComponentImpl.Builder builder) {
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = this.builder.applicationComponentInstance;
  }

  @SuppressWarnings("NullableProblems")
  @Override public AppRestarter get() {
    // Asks the component on every get(); the result is the same object each time when the
    // component is ApplicationComponentImpl, which caches it with DoubleCheck.
    AppRestarter aroundManager = component.aroundManager();
    Preconditions.checkNotNull(aroundManager, "Cannot return null from a non-@Nullable component method");
    return aroundManager;
  }
}
