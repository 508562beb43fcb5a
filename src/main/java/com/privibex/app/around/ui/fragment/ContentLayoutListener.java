/*
 * Waits for the first layout that gives a ContentFragment's hashtag text view a positive height.
 * It then unregisters itself and calls onCreatedMultiContentView on the fragment's parent, if that
 * parent is an ArticleDetailFragment.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import com.privibex.app.around.common.widget.HashtagTextView;

/**
 * One-shot listener on the first content page. Once the page text has been laid out it removes
 * itself and tells the parent ArticleDetailFragment that the paged content view is ready.
 */
class ContentLayoutListener implements View.OnLayoutChangeListener {
    final ContentFragment fragment;
    final HashtagTextView contentView;

    ContentLayoutListener(ContentFragment fragment, HashtagTextView contentView) {
        this.fragment = fragment;
        this.contentView = contentView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A layout with zero height is skipped, and the listener stays registered to wait for a
        // later layout.
        if (contentView.getHeight() <= 0) return;

        // Removed first, so later layouts of the page do not call the parent again.
        contentView.removeOnLayoutChangeListener(this);

        // When the fragment is not nested in an ArticleDetailFragment, the listener still removes
        // itself but tells no one.
        if (fragment.getParentFragment() instanceof ArticleDetailFragment) {
            ((ArticleDetailFragment) fragment.getParentFragment()).onCreatedMultiContentView();
        }
    }
}
