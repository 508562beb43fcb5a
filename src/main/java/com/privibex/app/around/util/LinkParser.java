/*
 * Decides whether a url is an http or https link on the app's host. If it is, setUrl pulls a
 * hashtag, an optional someone and an encrypted article id from it into fields that the getters
 * return. Each setUrl clears all three first, so the getters reflect only the last call. The path
 * and parameter names come from Article's constants.
 */
package com.privibex.app.around.util;

import android.net.Uri;

import com.privibex.app.around.model.Article;

import java.util.List;

/**
 * Reads the app's own web links (http or https on app.example): a hashtag link
 * "/tags/<hashtag>" (or with a tags parameter) with an optional someone parameter, or an
 * article link carrying its encryptedId parameter.
 */
public class LinkParser {

    public static final String HOST = "app.example";

    private String hashtag;
    private String someone;
    private String encryptedId;

    /** True when url is an http(s) link on the app's host. */
    public static boolean isAroundUrl(String url) {
        // Scheme and host are compared ignoring case; the port and path are not checked.
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Parses url. True when it is the app's link to a hashtag or to an article; false otherwise,
     * and then every getter returns null.
     */
    public boolean setUrl(String url) {
        hashtag = null;
        someone = null;
        encryptedId = null;
        if (!isAroundUrl(url)) {
            return false;
        }

        Uri uri = Uri.parse(url.trim());
        List<String> segments = uri.getPathSegments();
        // Only a path of exactly two segments, the tags name and then a non-empty tag, counts;
        // otherwise the tags query parameter is tried. Example: "/tags/food" gives "food", while
        // "/tags/food/x" falls back to the parameter.
        if (segments.size() == 2 && Article.TAGS.equals(segments.get(0)) && !segments.get(1).isEmpty()) {
            hashtag = segments.get(1);
        } else {
            hashtag = emptyToNull(uri.getQueryParameter(Article.TAGS));
        }
        // someone is read only alongside a hashtag, so it stays null for an article-only link.
        if (hashtag != null) {
            someone = emptyToNull(uri.getQueryParameter(Article.SOMEONE));
        }
        // Read whether or not there is a hashtag, so one url can give both.
        encryptedId = emptyToNull(uri.getQueryParameter(Article.ENCRYPTED_ID));

        return hashtag != null || encryptedId != null;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getSomeone() {
        return someone;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    private static String emptyToNull(String value) {
        // An empty parameter, such as "tags=", counts as missing.
        return value == null || value.isEmpty() ? null : value;
    }
}
