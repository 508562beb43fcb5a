/*
 * Refreshes AlarmFragment whenever this receiver gets a broadcast. The intent's action and extras
 * are never read, so any delivered broadcast triggers a refresh.
 */
package com.privibex.app.around.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmFragmentReceiver extends BroadcastReceiver {
    final AlarmFragment fragment;

    AlarmFragmentReceiver(AlarmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.refresh();
    }
}
