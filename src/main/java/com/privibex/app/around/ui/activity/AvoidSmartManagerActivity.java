/*
 * Stores the current time as the latest run time in SmartManagerPreferences, then finishes at once
 * with no animation and no layout.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.privibex.app.around.preference.SmartManagerPreferences;

public class AvoidSmartManagerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(0, 0);

        SmartManagerPreferences.putLatestRunTime(this, System.currentTimeMillis());
        finish();
    }
}
