/*
 * Runnable that, when run, calls scheduleClickEnable on the SearchedPopularArticleListFragment it
 * was built with.
 */
package com.privibex.app.around.ui.fragment;

class LoadMoreRunnable implements Runnable {
        final SearchedPopularArticleListFragment fragment;

        LoadMoreRunnable(SearchedPopularArticleListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.scheduleClickEnable();
        }
    }
