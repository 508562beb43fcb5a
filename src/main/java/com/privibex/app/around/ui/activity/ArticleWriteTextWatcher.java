/*
 * Reacts after every edit in the article editor: it hides the info and hashtag panels and enables
 * posting only for non-blank text. Unless a draft is being edited, it autosaves the text to
 * preferences at most once per ten seconds. It then clears the current hashtag and schedules a
 * hashtag lookup on the text after autoCompleteInterval. Blank text disables posting and stores
 * null as the saved content.
 */
package com.privibex.app.around.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.preference.AroundPreference;

class ArticleWriteTextWatcher implements TextWatcher {
	final ArticleWriteActivity activity;

	ArticleWriteTextWatcher(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.infoLayout.setVisibility(View.INVISIBLE);
		activity.hashtagLayout.setVisibility(View.INVISIBLE);

		if(activity.contentEditor.getText() != null && activity.contentEditor.getText().toString().trim().length() > 0) {
			activity.postButton.setEnabled(true);

			if(activity.draft == null || !activity.draft.isEditing) {
				long currentTime = System.currentTimeMillis();
				// Throttle example: with initTime 5,000 and an edit at 16,000 ms, 11,000 ms have
				// passed, so the text is saved and initTime becomes 16,000; an edit at 20,000 ms
				// is skipped.
				if(currentTime - activity.initTime > 10000L) {
					activity.initTime = currentTime;
					String displayContent = activity.contentEditor.getText().toString();
					AroundPreference.getInstance().putString(activity, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), displayContent);
				}
			}

			activity.hashtag = null;
			activity.hashtagRunnable = activity.new HashtagRunnable(activity.contentEditor.getText().toString());
			activity.contentEditor.postDelayed(activity.hashtagRunnable, activity.autoCompleteInterval);
		} else {
			activity.postButton.setEnabled(false);

			if(activity.draft == null || !activity.draft.isEditing) {
				AroundPreference.getInstance().putString(activity, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), null);
			}
		}
	}
}
