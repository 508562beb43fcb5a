/*
 * Yes button of the gender confirmation dialog. It dismisses the activity's pending dialog when
 * one exists and then calls showGenderPicker.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class MyAccountGenderYesListener implements View.OnClickListener
{
    final MyAccountGenderClickListener outer;

    /**
     * Constructor
     */
    MyAccountGenderYesListener(MyAccountGenderClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.activity.pendingDialog != null)
        {
            outer.activity.pendingDialog.dismiss();
        }
        outer.activity.showGenderPicker();
    }
}
