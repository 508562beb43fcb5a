/*
 * Shows the clear button only while the search field has text and runs the activity's search after
 * every change. The other two watcher hooks do nothing.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class EmotionSearchTextWatcher implements TextWatcher {
  final EmotionSearchActivity activity;

  EmotionSearchTextWatcher(EmotionSearchActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s) {
    if (activity.searchInput.getText() != null && activity.searchInput.getText().length() > 0) {
      activity.clearButton.setVisibility(View.VISIBLE);
    } else {
      activity.clearButton.setVisibility(View.INVISIBLE);
    }
    // The search runs on every change, including when the field has just become empty.
    activity.search();
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
