/*
 * Runnable that, when run, calls scheduleClickEnable on the fragment it was given at construction.
 */
package com.privibex.app.around.ui.fragment;

class DistanceArticleRunnable implements Runnable {
    final DistanceArticleListFragment fragment;

    DistanceArticleRunnable(DistanceArticleListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.scheduleClickEnable();
    }
}
