/*
 * Routes the two actions of a SearchHashtagAdapter row to SearchHashtagFragment's presenter: a
 * follow tap goes to onClickFollow and a row tap goes to onItemClicked. The presenter is read from
 * the fragment on each event.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.ui.adapter.SearchHashtagAdapter;

class SearchHashtagItemListener implements SearchHashtagAdapter.OnHashtagActionListener {
    final SearchHashtagFragment owner;

    SearchHashtagItemListener(SearchHashtagFragment owner) {
        this.owner = owner;
    }

    @Override public void onClickFollow(HashtagInfo2 item) {
        owner.presenter.onClickFollow(item);
    }

    @Override public void onItemClick(HashtagInfo2 item) {
        owner.presenter.onItemClicked(item);
    }
}
