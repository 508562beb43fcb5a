package com.privibex.app.around.ui.adapter.callback;

import android.support.v7.widget.RecyclerView;

public interface ItemClickListener {
    /**
     * Receives the clicked holder together with its adapter position.
     */
    void onItemClick(RecyclerView.a_2 holder, int position);
}
