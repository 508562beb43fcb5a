/*
 * Sends cherries from the current user to one receiver when the gift dialog's send button is
 * clicked. It reads the requested count from the dialog's count text view and compares it with the
 * user's empathy point balance. If the count is too high it shows a toast. Otherwise it shows a
 * progress dialog and starts the Analytics.cherries request, keeping the returned handle on the
 * fragment. The progress dialog is passed to GiftCherryExchangeListener so the response path can
 * reach it.
 */
package com.privibex.app.around.ui.fragment;

import android.view.View;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.api.Analytics;
import com.privibex.app.around.util.ToastUtil;

class GiftCherryClickListener implements View.OnClickListener {

    final AroundFragment aroundFragment;
    final long receiverId;

    GiftCherryClickListener(AroundFragment aroundFragment, long receiverId) {
        this.aroundFragment = aroundFragment;
        this.receiverId = receiverId;
    }

    @Override
    public void onClick(View view) {
        int myPoint = AroundApplication.user().getEmpathyPoint().intValue();
        TextView textView = (TextView)aroundFragment.giftDialog.findViewById(R.id.tv_gift_cherry_count);
        int count = 0;
        if(textView.getText() != null) {
            String countString = textView.getText().toString();
            // Text that does not parse as an integer, such as "abc", ends the click silently with
            // no message and no request.
            try {
                count = Integer.valueOf(countString);

            } catch (NumberFormatException e) {
                return;
            }
        }
        if(count == 0) {
            // DO Nothing.
            return;
        }
        // Not enough cherry
        if(count > myPoint) {
            // For example, a count of 5 against a balance of 3 shows this toast and sends nothing.
            ToastUtil.show(R.string.can_not_gift_cherry);

        } else {
            MessageDialog progressDialog = new MessageDialog(this.aroundFragment.getActivity(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(R.string.wait_please);
            progressDialog.setOnKeyListener(new AroundDialogKeyListener(this));
            // Touches outside the dialog do not close it; back-key and dismiss handling go through
            // the two Around listeners built from this click listener.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new AroundDialogDismissListener(this));
            progressDialog.show();
            // The dialog is shown before the request starts, so it is already visible while the
            // request runs.
            this.aroundFragment.taskHandle = Analytics.cherries(this.receiverId, count, new GiftCherryExchangeListener(this, progressDialog));
        }

    }
}
