/*
 * Sends plain text to the KakaoTalk app through an ACTION_SEND intent aimed at its package.
 * sendMessage sends the text alone, while share first appends query parameters to a link and adds
 * a subject. Both end in send, which drops null text and logs a failure to start.
 */
package com.privibex.app.around.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.image.AppLog;
import app.image.CommonUtils;

/**
 * KakaoTalk sharing, handed on as a plain-text send intent to the KakaoTalk app.
 */
public class KakaoLinkHelper {

    public static final String PACKAGE_NAME = "com.kakao.talk";

    /** True when KakaoTalk is installed. */
    public static boolean isAvailable(Context context) {
        return context != null && CommonUtils.isAppInstalled(context, PACKAGE_NAME);
    }

    /** Sends text as a KakaoTalk message. */
    public static void sendMessage(Context context, String text) {
        send(context, null, text);
    }

    /**
     * Shares a link. execParams ("encryptedId=abc", "tags=word") is added to the url's query, so
     * the link opens the same article or hashtag in the app; preview (title or preview image)
     * goes as the subject.
     */
    public static void share(Context context, String preview, String url, String execParams) {
        String link = url;
        // "?" starts a query and "&" extends one already there. Example: "/a" with "tags=word"
        // gives "/a?tags=word", and "/a?x=1" gives "/a?x=1&tags=word". A null url or null
        // parameters leave the link unchanged.
        if (link != null && execParams != null) {
            link = link + (link.contains("?") ? "&" : "?") + execParams;
        }
        send(context, preview, link);
    }

    private static void send(Context context, String subject, String text) {
        // Nothing is sent without text; the subject is optional.
        if (context == null || text == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Naming the package makes the intent explicit, so no chooser appears and only KakaoTalk
        // can take it. If KakaoTalk is missing, startActivity throws ActivityNotFoundException.
        intent.setPackage(PACKAGE_NAME);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.e("KakaoLinkHelper", e.toString());
        }
    }
}
