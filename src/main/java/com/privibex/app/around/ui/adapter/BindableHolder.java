/*
 * RecyclerView holder base that the search adapters' holders extend; it receives one item and its
 * position through onBindView.
 */
package com.privibex.app.around.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BindableHolder<T> extends RecyclerView.ViewHolder {
    public BindableHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(T item, int pos);
}
