/*
 * Turns HTML into styled text whose links open through a URLSpan subclass. That subclass catches
 * ActivityNotFoundException and logs it through AppLog instead of letting the click throw.
 */
package com.privibex.app.around.common;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import app.image.AppLog;

/**
 * URL span whose click does not crash when no app can open the link.
 */
public class SafeURLSpan extends URLSpan {

    public SafeURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            AppLog.w("no activity for url : " + getURL());
        }
    }

    /**
     * Parses the html and puts a SafeURLSpan in place of every link it holds.
     */
    public static Spanned parseSafeHtml(String html) {
        SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(html));
        // All link spans are collected before any change, so the loop never sees the spans it
        // adds.
        URLSpan[] spans = sb.getSpans(0, sb.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = sb.getSpanStart(span);
            int end = sb.getSpanEnd(span);
            int flags = sb.getSpanFlags(span);
            // The old span is removed before the new one is set on the same start, end and flags,
            // so each link ends up with exactly one click handler.
            sb.removeSpan(span);
            sb.setSpan(new SafeURLSpan(span.getURL()), start, end, flags);
        }
        return sb;
    }
}
