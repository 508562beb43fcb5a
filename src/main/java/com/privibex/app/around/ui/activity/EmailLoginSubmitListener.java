/*
 * Handles the email dialog's submit click: it dismisses any secondary dialog, copies the typed
 * text into the activity's email field and then asks the activity to send a verification code.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmailLoginSubmitListener implements View.OnClickListener {
    final EmailLoginClickListener2 holder;

    EmailLoginSubmitListener(EmailLoginClickListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.secondaryDialog != null) {
            holder.activity.secondaryDialog.dismiss();
        }
        holder.activity.email = holder.activity.inputField.getText().toString();
        holder.activity.sendVerificationCode();
    }
}
