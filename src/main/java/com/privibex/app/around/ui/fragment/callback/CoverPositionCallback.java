/*
 * Lets a cover-and-list screen ask for the cover's current top, minimum, height and start Y and be
 * told of a new top; SWIPE_OFFSET is an implicitly public static final constant of 100.
 */
package com.privibex.app.around.ui.fragment.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface CoverPositionCallback {
    int currentTop();

    int minimumCover();

    int coverHeight();

    int startY();

    void onTop(int y);

    int SWIPE_OFFSET = 100;

    /**
     * Adds nothing to ViewHolder, so only its type tells a cover row apart from an ItemHolder row.
     */
    public final static class CoverHolder extends RecyclerView.ViewHolder {

        public CoverHolder(View itemView) {
            super(itemView);

        }
    }

    public final static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
