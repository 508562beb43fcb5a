/*
 * Builds the ButterKnife binding for AudioFilePickerActivity by passing target, finder and source
 * to AudioFilePickerBinding and returning it.
 */
package com.privibex.app.around.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioFilePickerActivity_ViewBinder implements ViewBinder<AudioFilePickerActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AudioFilePickerActivity target, Object source) {
    return new AudioFilePickerBinding<>(target, finder, source);
  }
}
