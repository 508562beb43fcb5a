/*
 * Tapping an emoticon in the list opens a confirmation dialog showing the creation cost; the
 * confirm button goes to EmoticonCreateConfirmListener, which starts the creation. A null adapter
 * item is ignored.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Emoticon;

import java.util.Locale;

class EmoticonChoiceItemClickListener implements AdapterView.OnItemClickListener {
	final EmoticonChoiceActivity activity;
	
	EmoticonChoiceItemClickListener(EmoticonChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Emoticon emoticon = activity.adapter.getItem(position);
		if(emoticon == null)
			return;
		
		MessageDialog dialog = new MessageDialog(activity);
    	dialog.addView(R.layout.emotion_create_dialog_body, true);

		TextView needCherry = (TextView) dialog.findViewById(R.id.tv_need_cherry);
		TextView subtitle = (TextView) dialog.findViewById(R.id.tv_subtitle);

		dialog.setTitle(R.string.do_create_emotion);
		// The cherry cost of creating an emotion comes from the app config and is formatted with
		// grouping separators in the default locale, e.g. 1500 shows as 1,500 in an English
		// locale.
		needCherry.setText(String.format(Locale.getDefault(), "%,d", AroundApplication.config().getCherry_consumption().getEmotion_creation()));
		subtitle.setText(R.string.emotion_create_dialog_message);
    	dialog.setPositiveButton(R.string.confirm, new EmoticonCreateConfirmListener(EmoticonChoiceItemClickListener.this, dialog, emoticon));
    	dialog.show();
	}
}
