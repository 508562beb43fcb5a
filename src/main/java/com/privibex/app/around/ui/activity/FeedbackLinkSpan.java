/*
 * Clickable text span on the feedback screen that starts the activity's email feedback when
 * tapped.
 */
package com.privibex.app.around.ui.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class FeedbackLinkSpan extends ClickableSpan
{

    final FeedbackActivity activity;

    FeedbackLinkSpan(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View tv)
    {
        activity.sendFeedbackByEmail();
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // The base link styling is not applied, so the text keeps its own color and only gains an
        // underline.
        ds.setUnderlineText(true);
    }
}
