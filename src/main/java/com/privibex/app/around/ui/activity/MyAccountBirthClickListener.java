/*
 * Handler for the birth-date row that asks for confirmation in a yes/no dialog before the date
 * picker opens. Its yes button is a MyAccountDialogYesListener, which dismisses this dialog and
 * calls showBirthDatePicker.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;

class MyAccountBirthClickListener implements View.OnClickListener
{
    final MyAccountActivity activity;

    /**
     * Constructor
     */
    MyAccountBirthClickListener(MyAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is kept in the activity's shared pendingDialog, and a new one is built only
        // when none is showing, so repeated taps do not stack dialogs.
        if (activity.pendingDialog == null || !activity.pendingDialog.isShowing())
        {
            activity.pendingDialog = new MessageDialog(activity);
            activity.pendingDialog.setTitle(R.string.notify);
            activity.pendingDialog.setMessage(R.string.change_birth_message);
            activity.pendingDialog.setPositiveButton(R.string.yes, new MyAccountDialogYesListener(this));
            activity.pendingDialog.setNegativeButton(R.string.no);
            activity.pendingDialog.show();
        }
    }
}
