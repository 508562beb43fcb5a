/*
 * Builds a storylink posting uri and sends it to the KakaoStory package as ACTION_SEND, with the
 * uri as the intent's data. The query holds the post text, this app's package id, version name and
 * label, the fixed API version and, optionally, a JSON block with a preview image. All values
 * except the fixed version are URL-encoded in UTF-8. Every failure surfaces as
 * PackageManager.NameNotFoundException, whether this app's own package info cannot be read or
 * KakaoStory cannot receive the intent.
 */
package com.privibex.app.around.util.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.image.CommonUtils;

/**
 * KakaoStory posting, handed on to the KakaoStory app as a storylink:// send intent that names
 * this app (id, version, label) as the source.
 */
public class KakaoStoryHelper {

    public static final String PACKAGE_NAME = "com.kakao.story";
    private static final String STORY_LINK = "storylink://posting";
    private static final String API_VERSION = "1.0";
    /**
     * Charset name passed to URLEncoder.
     */
    private static final String ENCODING = "UTF-8";

    /** True when KakaoStory is installed. */
    public static boolean isAvailable(Context context) {
        return context != null && CommonUtils.isAppInstalled(context, PACKAGE_NAME);
    }

    /**
     * Posts text with imageUrl as its preview image (none when null).
     *
     * @throws PackageManager.NameNotFoundException when this app's own version cannot be read
     */
    public static void share(Context context, String text, String imageUrl) throws PackageManager.NameNotFoundException {
        // context must not be null here, unlike in isAvailable.
        PackageManager pm = context.getPackageManager();
        String appId = context.getPackageName();
        // Reads this app's own package info; its version name goes into appver.
        String appVer = pm.getPackageInfo(appId, 0).versionName;
        ApplicationInfo info = context.getApplicationInfo();
        // The label falls back to the package id when there is no application info, and again
        // later if the label is null.
        CharSequence label = info != null ? pm.getApplicationLabel(info) : appId;

        // Parameters are added in a fixed order, the first after '?'. apiver is the only one not
        // encoded, since it is a constant.
        StringBuilder sb = new StringBuilder(STORY_LINK);
        sb.append("?post=").append(encode(text));
        sb.append("&appid=").append(encode(appId));
        sb.append("&appver=").append(encode(appVer));
        sb.append("&apiver=").append(API_VERSION);
        sb.append("&appname=").append(encode(label != null ? label.toString() : appId));
        // Example: an imageUrl of "x.jpg" becomes the JSON {"imageurl":["x.jpg"]}, which is then
        // encoded into urlinfo.
        if (imageUrl != null) {
            sb.append("&urlinfo=").append(encode(urlInfo(imageUrl)));
        }

        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(sb.toString()));
        intent.setPackage(PACKAGE_NAME);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing KakaoStory is reported with the same checked exception, naming
            // KakaoStory's package.
            throw new PackageManager.NameNotFoundException(PACKAGE_NAME);
        }
    }

    private static String urlInfo(String imageUrl) {
        try {
            JSONObject json = new JSONObject();
            JSONArray images = new JSONArray();
            images.put(imageUrl);
            json.put("imageurl", images);
            return json.toString();
        } catch (JSONException e) {
            // On a JSON error the urlinfo parameter is sent empty.
            return "";
        }
    }

    private static String encode(String value) {
        // A null value becomes an empty parameter rather than the text "null".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, ENCODING);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this raw fallback is not expected to run.
            return value;
        }
    }
}
