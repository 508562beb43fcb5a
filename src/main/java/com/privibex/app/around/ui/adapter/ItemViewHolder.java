/*
 * A recycler view holder that keeps the item listener it was built with for its whole lifetime.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {

    final BaseRecyclerAdapter.ItemListener listener;
    
    ItemViewHolder(BaseRecyclerAdapter.ItemListener listener, View itemView) {
        super(itemView);
        this.listener = listener;
    }
}
