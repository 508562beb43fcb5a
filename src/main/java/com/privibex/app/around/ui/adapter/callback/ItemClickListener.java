package com.privibex.app.around.ui.adapter.callback;

import android.support.v7.widget.RecyclerView;

public interface ItemClickListener {
    /**
     * Receives the adapter of the clicked row together with the row's position.
     */
    void onItemClick(RecyclerView.Adapter adapter, int position);
}
