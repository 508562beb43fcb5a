/*
 * Passes each article-bundle click, with its Category, straight to the fragment's presenter; the
 * presenter field is read at click time, so it must be set by then.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.Category;
import com.privibex.app.around.ui.adapter.ArticleBundleAdapter;

class MyStoryTagBundleClickListener implements ArticleBundleAdapter.ArticleBundleClickListener {
    final MyStoryTagFragment fragment;

    MyStoryTagBundleClickListener(MyStoryTagFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClickArticleBundle(Category category) {

        this.fragment.presenter.onClickArticleBundle(category);

    }
}
