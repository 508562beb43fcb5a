/*
 * Forwards taps on the alarm action-bar remove button to AlarmFragment.clickOnActionBarRemove. The
 * debouncing base class ignores a repeat tap that arrives before it re-enables itself.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlarmRemoveClickListener extends DebouncingOnClickListener {
    final AlarmFragmentBinding holder;
    final AlarmFragment alarmFragment;

    AlarmRemoveClickListener(AlarmFragmentBinding holder, AlarmFragment alarmFragment) {
        this.holder = holder;
        this.alarmFragment = alarmFragment;
    }

    @Override public void doClick(View view) {
        alarmFragment.clickOnActionBarRemove();
    }
}
