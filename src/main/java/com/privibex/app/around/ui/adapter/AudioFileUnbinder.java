/*
 * Attaches the title, date and duration text views of an audio file row to an
 * AudioFileAdapter.AudioFileHolder and clears them on unbind. Calling unbind again after the
 * bindings are gone throws.
 */
package com.privibex.app.around.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public final class AudioFileUnbinder implements Unbinder {
  private AudioFileAdapter.AudioFileHolder target;

  public AudioFileUnbinder(AudioFileAdapter.AudioFileHolder target, Finder finder, Object source) {
    this.target = target;

    // Each lookup also checks that the view it finds is a TextView.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_audio_file_title, "field 'tvTitle'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_audio_file_date, "field 'tvDate'", TextView.class);
    target.tvDuration = finder.findRequiredViewAsType(source, R.id.tv_audio_file_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    AudioFileAdapter.AudioFileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvDate = null;
    target.tvDuration = null;

    this.target = null;
  }
}
