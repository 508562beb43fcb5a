/*
 * Debounced click handler for the clear view that calls clickOnClear. DebouncingOnClickListener
 * ignores further clicks until its posted re-enable step runs.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MusicSearchClearClickListener extends DebouncingOnClickListener {
  final MusicSearchActivityBinding binding;
  final MusicSearchActivity activity;

  MusicSearchClearClickListener(MusicSearchActivityBinding binding, MusicSearchActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  public void doClick(View view) {
    this.activity.clickOnClear();
  }
}
