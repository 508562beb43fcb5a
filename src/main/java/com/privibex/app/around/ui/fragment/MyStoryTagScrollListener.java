/*
 * Runs three checks on every scroll of the fragment's list. It reports the cover's top offset to a
 * CoverPositionCallback parent and readjusts the cover height. It asks the presenter for more
 * article bundles when scrolling down near the end. It enables swipe refresh only while the list
 * sits at its top. It reads and writes the fragment's coverMax, coverTop and coverBottom fields
 * directly as scratch values.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

class MyStoryTagScrollListener extends RecyclerView.OnScrollListener {
    MyStoryTagScrollListener(MyStoryTagFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback method to be invoked when the RecyclerView has been scrolled.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.getParentFragment() instanceof CoverPositionCallback && dy != 0) {
            CoverPositionCallback coverPositionCallback = (CoverPositionCallback) fragment.getParentFragment();
            View firstChildView = recyclerView.getChildAt(0);
            // With no child, the offset is 0. If the first child is not the cover, the cover has
            // scrolled off and minus its full height is reported. Otherwise the offset is the
            // cover's own top; for example, a cover scrolled up by 120 reports -120.
            int pos =
                    (firstChildView == null) ? 0 : (firstChildView != fragment.coverHolder.itemView) ? -fragment.coverHolder.itemView.getHeight() :
                            firstChildView.getTop();
            coverPositionCallback.onTop(pos);
            fragment.adjustCoverHeight();
        }

        if (dy > 0) {
            fragment.coverMax = fragment.layoutManager.getItemCount();
            if (fragment.coverMax > fragment.extraViewCount) {
                fragment.coverBottom = fragment.layoutManager.getChildCount();
                fragment.coverTop = fragment.layoutManager.findFirstVisibleItemPosition();

                // Loads when the last visible index comes within 3 of the item count. For example,
                // with 20 items, first visible 14 and 3 children, 17 >= 17 triggers. This runs
                // again on each downward scroll that meets the test, and only when the item count
                // exceeds extraViewCount.
                if ((fragment.coverTop + fragment.coverBottom) >= (fragment.coverMax - 3)) {
                    fragment.presenter.getArticleBundles();
                }
            }
        }

        // An empty list counts as being at the top, so swipe refresh stays enabled.
        int firstChildViewTop = (recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
        fragment.mSwipeView.setEnabled(firstChildViewTop >= 0);
    }

    final MyStoryTagFragment fragment;
}
