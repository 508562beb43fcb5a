/*
 * Parses a path or url into an article id and an optional comment id, kept in fields until the
 * next setPath. Path segments are scanned for "articles" or "comments" followed by the next
 * segment, and query parameters fill only what the path left empty. An id that is not a valid long
 * is treated as absent.
 */
package com.privibex.app.around.util;

import android.net.Uri;

import java.util.List;

/**
 * Reads an article (and comment) id from a notification or push path such as
 * "/articles/123/comments/456", or from its articleId / commentId query parameters.
 */
public class DeepLinkParser {

    /**
     * Both are reset at the start of every setPath and stay null when nothing matches.
     */
    private Long articleId;
    private Long commentId;

    /**
     * The last part of url after its final '/', e.g. "a b" for "http://app.example/tags/a b".
     * A url without '/' is returned whole.
     */
    public static String getKey(String url) {
        // Example: "/a/b/c" gives "c", and a trailing '/' gives "". A null url throws.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Parses path. False when there is no path to read; true otherwise, even when it names no
     * article (getArticleId then returns null).
     */
    public boolean setPath(String path) {
        articleId = null;
        commentId = null;
        if (path == null || path.trim().isEmpty()) {
            return false;
        }

        Uri uri = Uri.parse(path.trim());
        List<String> segments = uri.getPathSegments();
        // The condition i + 1 < size guarantees each keyword has a following segment, and the
        // first match of each keyword wins. Example: "/articles/123/comments/456" gives 123 and
        // 456, while "/articles/x" gives no article id.
        for (int i = 0; i + 1 < segments.size(); i++) {
            String segment = segments.get(i);
            if ("articles".equals(segment) && articleId == null) {
                articleId = toLong(segments.get(i + 1));
            } else if ("comments".equals(segment) && commentId == null) {
                commentId = toLong(segments.get(i + 1));
            }
        }
        // getQueryParameter does not accept an opaque uri, so only hierarchical uris have their
        // query read.
        if (uri.isHierarchical()) {
            if (articleId == null) {
                articleId = toLong(uri.getQueryParameter("articleId"));
            }
            if (commentId == null) {
                commentId = toLong(uri.getQueryParameter("commentId"));
            }
        }
        return true;
    }

    public Long getArticleId() {
        return articleId;
    }

    public Long getCommentId() {
        return commentId;
    }

    /**
     * Null or non-numeric text, including a number too large for a long, gives null instead of an
     * exception.
     */
    private static Long toLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
