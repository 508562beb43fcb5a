/*
 * Routes MediaRecordManager playback callbacks to VoiceRecordActivity, updating the activity's
 * progress, icon and recorder state.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.app.around.R;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.util.ToastUtil;

class VoiceRecordPlayerListener implements MediaRecordManager.PlaybackListener {

  final VoiceRecordActivity activity;


  VoiceRecordPlayerListener(VoiceRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void onCompletion() {
    // The indicator is pinned to 1.0 before stopping so a finished clip shows as full.
    activity.progressIndicator.setValue(1.0f);
    activity.stopPlayback();
  }

  @Override public void onPlay() {
    activity.startPlayback();
  }

  @Override public void onStartFail() {
    activity.releaseVisualizer();
    ToastUtil.show(R.string.fail_play);
    activity.recordIcon.setText(R.string.fa_play);
    // After a failed start, the play icon is restored, then an activity without a recording
    // resets, and one with a recording only stops the recorder's playback.
    if (!activity.hasRecording) {
      activity.resetRecording();
    } else {
      activity.recorder.stopPlaying();
    }
  }
}
