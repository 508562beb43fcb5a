/*
 * Handler for the gender row that shows a yes/no confirmation dialog. Choosing yes runs
 * MyAccountGenderYesListener, which dismisses the dialog and opens the gender picker.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;

class MyAccountGenderClickListener implements View.OnClickListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountGenderClickListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // This handler shares pendingDialog with the birth-date handler, so taps on this row do
        // nothing while either confirmation is showing.
        if (activity.pendingDialog == null || !activity.pendingDialog.isShowing())
        {
            activity.pendingDialog = new MessageDialog(activity);
            activity.pendingDialog.setTitle(R.string.notify);
            activity.pendingDialog.setMessage(R.string.change_gender_message);
            activity.pendingDialog.setPositiveButton(R.string.yes, new MyAccountGenderYesListener(this));
            activity.pendingDialog.setNegativeButton(R.string.no);
            activity.pendingDialog.show();
        }
    }
}
