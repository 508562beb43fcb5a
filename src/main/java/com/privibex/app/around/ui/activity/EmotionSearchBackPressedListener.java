/*
 * When back is pressed inside the emotion search field, this hides the soft keyboard for that
 * field's window and clears the field's focus.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.listener.EditTextBackListener;

class EmotionSearchBackPressedListener implements EditTextBackListener {
  final EmotionSearchActivity activity;

  EmotionSearchBackPressedListener(EmotionSearchActivity activity) {
    this.activity = activity;
  }

  public void onEditTextBackPressed() {
    InputMethodManager imm = (InputMethodManager)activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
    imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
    activity.searchInput.clearFocus();
  }
}
