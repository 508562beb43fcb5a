/*
 * When run, this Runnable makes CommentedArticleListFragment call scheduleClickEnable. It keeps no
 * state of its own beyond the fragment.
 */
package com.privibex.app.around.ui.fragment;

class CommentedArticleRefreshRunnable implements Runnable {
    final CommentedArticleListFragment fragment;

    CommentedArticleRefreshRunnable(CommentedArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scheduleClickEnable();
    }
}
