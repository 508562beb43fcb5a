/*
 * Tracks in leftMenuIdle whether the main screen's side drawer is at rest, and locks the drawer
 * whenever it closes. The flag is false while the drawer is dragged or sliding, and true once it
 * is idle, fully opened or closed. Opening unlocks the drawer so it can be swiped shut again.
 */
package com.privibex.app.around.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    private final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // STATE_SETTLING matches no case, so it leaves the flag unchanged.
        switch (newState) {
            case DrawerLayout.STATE_IDLE:
                activity.leftMenuIdle = true;
                break;
            case DrawerLayout.STATE_DRAGGING:
                activity.leftMenuIdle = false;
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        activity.leftMenuIdle = false;
    }

    @Override
    public void onDrawerOpened(View v) {
        activity.leftMenuIdle = true;
        activity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View v) {
        activity.leftMenuIdle = true;
        activity.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
