/*
 * Captures a bookmarked Article and three strings when it is built, and on each click passes them,
 * together with the clicked view, to the fragment's share method. Because the values are fixed at
 * construction, a click always shares the item captured then, not whatever the view shows later.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import com.privibex.app.around.model.Article;

public final class MyStoryBookmarkClickListener implements View.OnClickListener {
    private final MyStoryBookmarkFragment fragment;
    private final Article bookmarkItem;
    private final String label;
    private final String detail;
    private final String extra;

    public MyStoryBookmarkClickListener(MyStoryBookmarkFragment fragment, Article bookmarkItem, String label, String detail, String extra) {
        this.fragment = fragment;
        this.bookmarkItem = bookmarkItem;
        this.label = label;
        this.detail = detail;
        this.extra = extra;
    }

    @Override public final void onClick(View view) {
        fragment.shareToKakaoTalk(bookmarkItem, label, detail, extra, view);
    }
}
