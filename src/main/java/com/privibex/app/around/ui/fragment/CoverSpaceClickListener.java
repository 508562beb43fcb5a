/*
 * Relays a tap on the cover space to MyStoryFragment.clickOnCoverSpace, with butterknife's
 * debouncing superclass dropping further clicks that arrive while one is still being debounced.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CoverSpaceClickListener extends DebouncingOnClickListener {
    final MyStoryFragmentBinding owner;
    final MyStoryFragment fragment;

    CoverSpaceClickListener(MyStoryFragmentBinding owner, MyStoryFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.clickOnCoverSpace();
    }
}
