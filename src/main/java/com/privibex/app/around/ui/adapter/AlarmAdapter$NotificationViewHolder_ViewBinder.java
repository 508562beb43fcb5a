/*
 * Butter Knife binder for the alarm list's notification holder: each bind call builds a new
 * AlarmNotificationUnbinder from the target, finder and source and returns it to the caller.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmAdapter$NotificationViewHolder_ViewBinder implements ViewBinder<AlarmAdapter.NotificationViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AlarmAdapter.NotificationViewHolder target, Object source) {
    return new AlarmNotificationUnbinder<>(target, finder, source);
  }
}
