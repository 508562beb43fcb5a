/*
 * Clear-button handler that empties the emotion search field by setting its text to null, which
 * shows as empty text.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmotionSearchClearClickListener implements View.OnClickListener {
  final EmotionSearchActivity activity;

  EmotionSearchClearClickListener(EmotionSearchActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.searchInput.setText(null);
  }
}
