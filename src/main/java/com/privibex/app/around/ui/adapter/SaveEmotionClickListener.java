/*
 * Handles taps on a row's save button. In editable mode, when the tagged emotion is selected, it
 * hands that emotion and the adapter's current typed text to the listener; in any other case the
 * tap does nothing.
 */
package com.privibex.app.around.ui.adapter;

import android.view.View;

import com.privibex.app.around.model.Emotion;

class SaveEmotionClickListener implements View.OnClickListener {
	final SearchEmotionAdapter.EmotionViewHolder holder;
	final SearchEmotionAdapter adapter;

	SaveEmotionClickListener(final SearchEmotionAdapter.EmotionViewHolder holder, final SearchEmotionAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.editable) {
			if (adapter.listener != null && view.getTag() != null && view.getTag() instanceof Emotion) {
				final Emotion emotion = (Emotion) view.getTag();
				if (emotion.selected) {
					adapter.listener.onClickSaveEmotion(emotion, adapter.inputText);
				}
			}
		}
	}
}
