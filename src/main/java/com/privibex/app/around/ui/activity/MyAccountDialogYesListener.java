/*
 * Yes button of the birth-date confirmation dialog. It dismisses the activity's pending dialog, if
 * one exists, and then opens the birth-date picker.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class MyAccountDialogYesListener implements View.OnClickListener
{
    final MyAccountBirthClickListener outer;

    /**
     * Constructor
     */
    MyAccountDialogYesListener(MyAccountBirthClickListener outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(View v)
    {
        // The null check lets the picker still open if the dialog reference has been cleared.
        if (outer.activity.pendingDialog != null)
        {
            outer.activity.pendingDialog.dismiss();
        }
        outer.activity.showBirthDatePicker();
    }
}
