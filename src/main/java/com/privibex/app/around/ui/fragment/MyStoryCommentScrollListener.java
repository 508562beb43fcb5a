/*
 * Reacts to scrolling of MyStoryCommentFragment's list in three steps. It reports the header's
 * position to a parent that implements CoverPositionCallback. It asks for the next page of
 * comments when scrolling down near the end. It enables pull-to-refresh only when the list is at
 * its top.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;

class MyStoryCommentScrollListener extends RecyclerView.OnScrollListener {
    final MyStoryCommentFragment fragment;

    MyStoryCommentScrollListener(MyStoryCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (fragment.getParentFragment() instanceof CoverPositionCallback && dy != 0) {
            CoverPositionCallback positionCallback = (CoverPositionCallback) fragment.getParentFragment();

            // center is the header's top offset. It is 0 with no rows, and minus the header's full
            // height once another row comes first. Otherwise it is the header's live top, so a
            // 300-pixel header scrolled 120 up gives -120.
            final int center;
            final View firstRow = recyclerView.getChildAt(0);
            if (firstRow == null) {
                center = 0;
            } else if (firstRow != fragment.headerHolder.itemView) {
                center = -fragment.headerHolder.itemView.getHeight();
            } else {
                center = firstRow.getTop();
            }
            positionCallback.onTop(center);

            fragment.adjustHeaderHeight();
        }

        if (fragment.adapter.getCount() > 0 && fragment.hasMore && dy > 0) {
            fragment.pageSize = fragment.layoutManager.getChildCount();
            fragment.pageCount = fragment.layoutManager.getItemCount();
            fragment.pageNumber = fragment.layoutManager.findFirstVisibleItemPosition();

            // For example, pageNumber 10, pageSize 6 and pageCount 19 gives 16 >= 16, so it loads
            // more, keyed by the adapter's last item id. Only downward scrolls with hasMore set
            // reach this test.
            if (fragment.pageNumber + fragment.pageSize >= fragment.pageCount - 3) {
                Long keyId = fragment.adapter.getItem(fragment.adapter.getCount() - 1).getId();
                fragment.presenter.getComments(keyId);
            }
        }

        int topRowVerticalPosition =
                recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
        // mSwipeView is used without a null check here, so it must already be bound.
        fragment.mSwipeView.setEnabled(topRowVerticalPosition >= 0);
    }
}
