/*
 * Seek callback that pauses the media player as soon as a seek finishes, leaving it stopped at the
 * new position; it also keeps its MediaPlayManager owner.
 */
package com.privibex.app.around.event;

import android.media.MediaPlayer;

class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
  final MediaPlayManager owner;

  SeekCompleteListener(MediaPlayManager owner) {
    this.owner = owner;
  }

  @Override
  public void onSeekComplete(MediaPlayer mp) {
    mp.pause();
  }
}
