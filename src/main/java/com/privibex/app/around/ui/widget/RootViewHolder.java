/*
 * A ViewHolder that also exposes its item view through the public rootView field, set once from
 * the constructor argument.
 */
package com.privibex.app.around.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Simple RecyclerView.ViewHolder
 */
public class RootViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public RootViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
