/*
 * Handles the e-mail login button on EmailLoginActivity by first hiding the soft keyboard and
 * clearing focus from the input field, then either starting the login at once or asking for
 * confirmation. When the activity's needsSend flag is set, startLogin runs directly. Otherwise a
 * MessageDialog shows the entered address inside the email_login_request_dlg text, and its yes
 * button hands control to EmailLoginSubmitListener, which gets this listener as its owner. The
 * dialog is stored on the activity as secondaryDialog so that repeated taps while it is visible do
 * not open another.
 */
package com.privibex.app.around.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;

class EmailLoginClickListener2 implements View.OnClickListener {
    final EmailLoginActivity activity;

    EmailLoginClickListener2(EmailLoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden through the input field's own window token, so it closes
        // whichever window the field lives in before any dialog appears.
        InputMethodManager imm = (InputMethodManager)(activity.inputField.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(),0);
        activity.inputField.clearFocus();
        // needsSend skips confirmation. Otherwise a dialog repeats the entered e-mail and logs
        // in only on yes.
        if(activity.needsSend) {
            // login
            activity.startLogin();
        } else {
            // ask for confirmation before logging in with the entered e-mail.
            if(activity.secondaryDialog == null || !activity.secondaryDialog.isShowing()) {
                // A new dialog is built on each tap after the previous one is gone, so the message
                // always shows the current text of the input field.
                activity.secondaryDialog = new MessageDialog(activity);
                activity.secondaryDialog.setTitle(R.string.notify);
                activity.secondaryDialog.setMessage(String.format(activity.getString(R.string.email_login_request_dlg), activity.inputField.getText().toString()));
                activity.secondaryDialog.setPositiveButton(R.string.yes, new EmailLoginSubmitListener(this));
                activity.secondaryDialog.setNegativeButton(R.string.no);
                // Touches outside the dialog do not dismiss it; only the yes or no button ends it.
                activity.secondaryDialog.setCanceledOnTouchOutside(false);
                activity.secondaryDialog.show();
            }
        }
    }
}
