/*
 * Handles a grid tap in the background chooser by turning the position back into a background
 * index and returning it as "thumbnail_num" with RESULT_OK.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BackgroundChoiceItemClickListener implements AdapterView.OnItemClickListener
{
    final BackgroundChoiceActivity activity;

    BackgroundChoiceItemClickListener(BackgroundChoiceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // the grid shows the backgrounds in reverse order
        int index = activity.adapter.getCount() - position - 1;
        // Reverses the display order, e.g. with 5 items position 0 gives index 4; any index
        // outside the range becomes -1.
        if (index < 0 || index >= activity.adapter.getCount())
        {
            index = -1;
        }
        Intent data = new Intent();
        data.putExtra("thumbnail_num", index);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
