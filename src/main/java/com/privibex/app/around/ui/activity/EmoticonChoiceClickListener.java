/*
 * Footer button handler for the emotion search screen. When the activity reports no unavailable
 * reason, it collects the listed emotions whose name equals the search keyword and whose emoticon
 * version is at most 1. It then starts EmoticonChoiceActivity with the keyword and that list.
 * Otherwise it shows the reason in a message dialog.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Emotion;

import java.util.ArrayList;

class EmoticonChoiceClickListener implements View.OnClickListener
{
    final EmotionSearchActivity.FooterViewHolder holder;
    final EmotionSearchActivity activity;

    EmoticonChoiceClickListener(EmotionSearchActivity.FooterViewHolder holder, EmotionSearchActivity activity)
    {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.unavailableReason == null)
        {
            ArrayList<Emotion> items = activity.adapter.getItems();
            ArrayList<Emotion> resultList = new ArrayList<Emotion>();
            for (Emotion emotion : items)
            {
                // keyword must be non-null here, because equals is called on it. Emotions with no
                // emoticon or a null version are skipped; for example, version 1 is kept and
                // version 2 is dropped.
                if (activity.keyword.equals(emotion.getName()) && emotion.getEmoticon() != null
                        && emotion.getEmoticon().version != null && emotion.getEmoticon().version <= 1)
                {
                    resultList.add(emotion);
                }
            }
            Intent intent = new Intent(activity, EmoticonChoiceActivity.class);
            intent.putExtra("name", activity.keyword);
            // The created_list extra is left out when nothing matched, so the receiving screen
            // must cope without it.
            if (!resultList.isEmpty())
            {
                intent.putExtra("created_list", resultList);
            }
            activity.startActivityForResult(intent, AroundConfig.ActivityName.EmoticonChoiceActivity.ordinal());
        } else
        {
            MessageDialog alertDialog = new MessageDialog(activity);
            alertDialog.setTitle(R.string.info);
            alertDialog.setMessage(activity.unavailableReason);
            alertDialog.setPositiveButton(R.string.confirm);
            alertDialog.show();
        }
    }
}
