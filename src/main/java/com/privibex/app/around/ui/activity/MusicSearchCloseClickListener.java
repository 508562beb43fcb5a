package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the close view that calls clickOnClose. A rapid second tap arriving
 * before the re-enable step runs is ignored.
 */
class MusicSearchCloseClickListener extends DebouncingOnClickListener {
  final MusicSearchActivityBinding binding;
  final MusicSearchActivity activity;

  MusicSearchCloseClickListener(MusicSearchActivityBinding binding, MusicSearchActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  public void doClick(View view) {
    this.activity.clickOnClose();
  }
}
