/*
 * Handles taps on an emotion row's content view. In editable mode it makes the tapped emotion the
 * only selected one, collapses the previous row, fades in the row's input field and slides the
 * content left by the save button's width. Otherwise it passes the tagged emotion to the adapter's
 * listener. The slide is stored on the adapter so onBindView can cancel it.
 */
package com.privibex.app.around.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.privibex.app.around.R;
import com.privibex.app.around.model.Emotion;

class EmotionItemClickListener implements View.OnClickListener {
	final SearchEmotionAdapter.EmotionViewHolder holder;
	final SearchEmotionAdapter adapter;

	EmotionItemClickListener(final SearchEmotionAdapter.EmotionViewHolder holder, final SearchEmotionAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.editable) {
			if (view.getTag() == null || !(view.getTag() instanceof Emotion)) {
				return;
			}

			final Emotion item = (Emotion) view.getTag();
			// Tapping the row that is already selected does nothing, so its slide and typed text
			// stay as they are.
			if (item == adapter.selectedItem) {
				return;
			}

			adapter.resetContentInput(item, false);

			final View itemView = item.selectedView;
			if (itemView != null) {
				adapter.selectedItemView = view;
				// Runs before selectedItem is replaced, so the collapse acts on the previously
				// selected row.
				adapter.collapseSelectedItem();
				adapter.selectedItem = item;
				// Stays 0 when the row has no save view, so the content does not move; with a
				// 120-pixel save button the slide ends at -120.
				int moveOffset = 0;
				View saveView = itemView.findViewById(R.id.tv_save);
				if (saveView != null) {
					moveOffset = saveView.getWidth();
					saveView.setEnabled(true);
				}
				
				final View editView = view.findViewById(R.id.et_content);
				editView.setVisibility(View.VISIBLE);
				editView.setEnabled(true);
				editView.setAlpha(0f);
				ObjectAnimator.ofPropertyValuesHolder(editView, PropertyValuesHolder.ofFloat(View.ALPHA, 1f)).
						setDuration(600).start();

				adapter.moveAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -moveOffset)).
						setDuration(600);
				adapter.moveAnimator.setInterpolator(new OvershootInterpolator());
				adapter.moveAnimator.addListener(new AnimatorResetListener(this));
				adapter.moveAnimator.start();
			}
		} else {
			if (adapter.listener != null && view.getTag() != null && view.getTag() instanceof Emotion) {
				adapter.listener.onClickEmotion((Emotion) view.getTag());
			}
		}
	}
}
