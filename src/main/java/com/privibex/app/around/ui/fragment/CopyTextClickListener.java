/*
 * Handles the copy action of a message dialog: the dialog is always dismissed, and only non-null,
 * non-empty text is placed on the clipboard as plain text labelled "text", followed by a
 * completion toast.
 */
package com.privibex.app.around.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;
import com.privibex.app.around.util.ToastUtil;

class CopyTextClickListener implements View.OnClickListener {
    final ArticleDetailFragment fragment;
    final MessageDialog dialog;
    final String text;

    CopyTextClickListener(ArticleDetailFragment fragment, MessageDialog dialog, String text) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (text != null && text.isEmpty() == false) {
            // The clipboard comes from the fragment's activity, so the fragment must still be
            // attached when the click arrives.
            ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            ToastUtil.show(R.string.complete_clip_message);
        }
    }
}
