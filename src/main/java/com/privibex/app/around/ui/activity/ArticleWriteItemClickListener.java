/*
 * Item-click handler for the hashtag suggestion list: it looks up the tapped position in the
 * activity's hashtag adapter and passes a non-null entry to insertHashtag; a null item is ignored.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.privibex.app.around.model.HashtagInfo2;

class ArticleWriteItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleWriteActivity activity;

	ArticleWriteItemClickListener(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashtagInfo2 hashtag = activity.hashtagAdapter.getItem(position);
		if(hashtag != null) {
			activity.insertHashtag(hashtag);
		}
	}
}
