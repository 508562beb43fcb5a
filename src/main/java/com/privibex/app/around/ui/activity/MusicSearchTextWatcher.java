/*
 * Text watcher on the music search input. It calls textChangedOnSearchInput from onTextChanged, so
 * the activity reacts on each edit. The before and after hooks do nothing.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MusicSearchTextWatcher implements TextWatcher {
  final MusicSearchActivityBinding binding;
  final MusicSearchActivity activity;

  MusicSearchTextWatcher(MusicSearchActivityBinding binding, MusicSearchActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  public void onTextChanged(CharSequence c, int start, int before, int count) {
    this.activity.textChangedOnSearchInput();
  }

  public void beforeTextChanged(CharSequence c, int start, int count, int after) {
  }

  public void afterTextChanged(Editable c) {
  }
}
