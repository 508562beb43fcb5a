/*
 * Calls the fragment's textChangedOnInviteCode from onTextChanged, once per edit of the watched
 * text; the before and after callbacks are empty, and the held SignupBinder is never read in this
 * class.
 */
package com.privibex.app.around.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class InviteCodeTextWatcher implements TextWatcher {
    final SignupBinder listener;
    final SignupFragment fragment;

    InviteCodeTextWatcher(SignupBinder listener, SignupFragment fragment) {

        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        this.fragment.textChangedOnInviteCode();

    }
}
