/*
 * When the back key reaches PlaceSearchActivity's mInput, hides the soft keyboard for the input's
 * window and removes focus from the input.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.listener.EditTextBackListener;

class PlaceSearchEditTextBackListener implements EditTextBackListener
{
    final PlaceSearchActivity activity;

    PlaceSearchEditTextBackListener(PlaceSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onEditTextBackPressed()
    {
        InputMethodManager imm = (InputMethodManager) activity.mInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.mInput.getWindowToken(), 0);
        activity.mInput.clearFocus();
    }
}
