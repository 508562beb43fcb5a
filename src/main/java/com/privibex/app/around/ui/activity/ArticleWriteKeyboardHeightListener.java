/*
 * Connects the keyboard-height measurement to the write screen. On success it stores the measured
 * height on the activity and then opens the voice recorder. On failure it opens the recorder
 * without storing anything.
 */
package com.privibex.app.around.ui.activity;

/**
 * Receives the keyboard height measured by CalculateKeyboardHeightActivity for the write screen,
 * then opens the voice recorder with it.
 */
class ArticleWriteKeyboardHeightListener implements CalculateKeyboardHeightActivity.SizeChangedListener {
  final ArticleWriteActivity activity;

  ArticleWriteKeyboardHeightListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  /**
   * Intermediate sizes are ignored; only the final measurement is acted on.
   */
  @Override public void onSizeChanged(int height) {

  }

  @Override public void onFinished(int keyboardHeight) {
    activity.updateKeyboardHeight(keyboardHeight);
    activity.openVoiceRecord();
  }

  /**
   * Without a measurement the recorder still opens; it raises a small height to its minimum.
   */
  @Override public void onFailed() {
    activity.openVoiceRecord();
  }
}
