/*
 * Relays a tap on the location control to SignupFragment.clickOnLocation, with butterknife's
 * debouncing superclass dropping further clicks that arrive while one is still being debounced.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LocationClickListener extends DebouncingOnClickListener {
    final SignupBinder owner;
    final SignupFragment fragment;

    LocationClickListener(SignupBinder owner, SignupFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.clickOnLocation();
    }
}
