/*
 * Binds one key view to the index given at construction, so a tap calls
 * PinLockManager.onKeyPressed with that fixed position.
 */
package com.privibex.app.around.ui.widget;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final PinLockManager outer;
    final int position;

    PositionClickListener(PinLockManager outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        outer.onKeyPressed(position);
    }
}
