/*
 * Supplies the Activity held by an ActivityModule through the Factory interface, and throws a
 * NullPointerException from get() when that Activity is null.
 */
package com.privibex.app.around.di.factory;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  @Override
  public Activity get() {
    // Returns the same Activity instance on every call, because the module only hands back the
    // object it was built with.
    Activity activity = module.getActivity();
    if (activity == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return activity;
  }
}
