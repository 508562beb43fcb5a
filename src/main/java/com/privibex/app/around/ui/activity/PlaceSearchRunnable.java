package com.privibex.app.around.ui.activity;

import android.view.View;

class PlaceSearchRunnable implements Runnable {
    private final PlaceSearchActivity.SelectionCallback holder;

    PlaceSearchRunnable(PlaceSearchActivity.SelectionCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // location[1] is the on-screen y. The view hides once it sits more than 50 pixels below
        // top.
        holder.view.getLocationOnScreen(holder.location);

        if (holder.top + 50 < holder.location[1]) {
            holder.view.setVisibility(View.GONE);
        }
    }
}
