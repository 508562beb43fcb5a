package com.privibex.app.around.ui.activity;

import android.support.v7.widget.RecyclerView;

class EmotionSearchScrollListener extends RecyclerView.OnScrollListener
{
    final EmotionSearchActivity activity;

    EmotionSearchScrollListener(EmotionSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing is fetched when the list is empty, a load is already running, or no pages
        // remain.
        if (activity.adapter.getCount() <= 0)
        {
            return;
        }
        // The loading flag keeps repeated scroll events from calling loadMore again before the
        // current load ends.
        if (activity.loading || !activity.hasMore)
        {
            return;
        }
        // layout을 상속받아서 obtain 되는 VH의 개수를 리턴. 즉, 현재 보여지는 아이템의 개수
        activity.pendingIndex = activity.layoutManager.getChildCount();

        // 전체 아이템 개수
        activity.pendingCount = activity.layoutManager.getItemCount();

        activity.pendingOffset = activity.layoutManager.findFirstVisibleItemPosition();

        // 간단히 말해 스크롤이 가장 END일때를 체크하는 부분임..
        if ((activity.pendingOffset + activity.pendingIndex) < activity.pendingCount - 1)
        {
            return;
        }
        activity.loadMore();
    }
}
