/*
 * Adapter item callback that forwards a tapped search log to the fragment's presenter through
 * onItemClicked, reading presenter at each tap rather than keeping its own reference.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.ui.adapter.SearchLogAdapter.OnLogItemClickListener;

class SearchLogItemClickListener implements OnLogItemClickListener {

    final SearchLogFragment parent;

    SearchLogItemClickListener(SearchLogFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(SearchLog searchLog) {
        parent.presenter.onItemClicked(searchLog);
    }
}
