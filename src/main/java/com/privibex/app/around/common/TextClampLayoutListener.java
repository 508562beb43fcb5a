/*
 * Runs once after the text view is laid out. It removes itself, checks whether the text needs more
 * than maxLines lines, and if so splits the text at the end of the last allowed line, passes both
 * parts to the view and shows the more view; otherwise it hides the more view.
 */
package com.privibex.app.around.common;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.privibex.app.around.common.widget.HashtagTextView;

class TextClampLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CardContainer container;
    final HashtagTextView textView;
    final int maxLines;
    final View moreView;

    TextClampLayoutListener(CardContainer container, HashtagTextView textView, int maxLines, View moreView) {
        this.container = container;
        this.textView = textView;
        this.maxLines = maxLines;
        this.moreView = moreView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first keeps it from running again on later layout passes,
        // including any caused by the setText below.
        ViewTreeObserver observer = textView.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            observer.removeOnGlobalLayoutListener(this);
        } else {
            observer.removeGlobalOnLayoutListener(this);
        }

        // Ceiling of lineCount / maxLines: 7 lines with maxLines 3 gives 2 + 1 = 3, so only text
        // that fits in maxLines lines stays at 1; maxLines must be positive or the division
        // throws.
        int totalLineCount = textView.getLineCount() / maxLines;
        if (textView.getLineCount() % maxLines > 0) {
            totalLineCount++;
        }

        if (totalLineCount > 1) {
            // split the text at the end of the last visible line and show the more view
            moreView.setVisibility(View.VISIBLE);
            // Index just past the last character of line maxLines - 1; a non-positive value falls
            // back to the full text length.
            int lastCharacterIndex = textView.getLayout().getLineEnd(maxLines - 1);
            if (lastCharacterIndex <= 0) {
                lastCharacterIndex = textView.getText().length();
            }

            CharSequence text = textView.getText();
            CharSequence firstText = text.subSequence(0, lastCharacterIndex);
            int offset = 0;
            // A trailing newline is dropped from the first part, and the split point moves back
            // one so the newline starts the second part; with end 20 and '\n' at 19, the first
            // part is 0..19 and the second starts at 19.
            if (firstText.charAt(firstText.length() - 1) == '\n') {
                firstText = firstText.subSequence(0, firstText.length() - 1);
                if (lastCharacterIndex > 0) {
                    offset = -1;
                }
            }

            String secondText = null;
            // secondText stays null when nothing remains after the split point.
            if (lastCharacterIndex + offset < text.length()) {
                secondText = String.valueOf(text.subSequence(lastCharacterIndex + offset, text.length()));
            }

            textView.setText(String.valueOf(firstText), secondText);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

}
