/*
 * ButterKnife binder for AudioFileHolder: bind passes the holder, finder and source view to
 * AudioFileUnbinder and returns it for later unbinding.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioFileAdapter$AudioFileHolder_ViewBinder implements ViewBinder<AudioFileAdapter.AudioFileHolder> {
  @Override
  public Unbinder bind(Finder finder, AudioFileAdapter.AudioFileHolder target, Object source) {
    return new AudioFileUnbinder(target, finder, source);
  }
}
