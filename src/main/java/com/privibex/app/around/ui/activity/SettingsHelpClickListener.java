/*
 * Click listener on the settings screen that starts HelpActivity on every click and leaves the
 * settings activity open underneath it.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

class SettingsHelpClickListener implements View.OnClickListener
{
    final SettingsActivity activity;

    SettingsHelpClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }
}
