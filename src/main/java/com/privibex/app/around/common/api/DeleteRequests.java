/*
 * Sends HTTP DELETE requests for the app's resources through the shared RestClient. Each method
 * builds a query map holding the device uid, plus a reason where one is given. It then takes the
 * URL from Endpoints, builds headers with createHttpHeader(null) and calls asyncDelete with the
 * current activity. The outcome goes to a per-resource retry handler that holds the listener, the
 * retries count and the identifiers, so the same delete can be sent again. The methods return at
 * once, and results arrive only through the listener.
 */
package com.privibex.app.around.common.api;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

public class DeleteRequests {

    /**
     * Deletes the account. The reason goes out as a query parameter next to uid, and the handler
     * keeps it so that a repeated request carries the same value.
     */
    public static void account(String reason, final int retries, final ExchangeListener listener) {
        // Raw map, so keys and values are not type-checked. A null reason is put in as is.
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.uniqueId());
        queryStrings.put("reason", reason);

        final String url = Endpoints.account();
        final Header[] headers = AroundApplication.createHttpHeader(null);
        // asyncDelete returns straight away. The handler is called later with success or failure.
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new AccountRetryHandler(listener, retries, reason));
    }

    /**
     * Deletes one alarm inside a group. Both ids go to the handler so that a retry targets the
     * same alarm.
     */
    public static void alarm(long groupId, long alarmId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.alarm(groupId, alarmId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new AlarmRetryHandler2(listener, retries, groupId, alarmId));
    }

    /**
     * Deletes an article through the one-argument Endpoints.delete overload. The id is kept by the
     * handler for a retry.
     */
    public static void articles(long articleId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.delete(articleId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new ArticleRetryHandler(listener, retries, articleId));
    }

    /**
     * Sends DELETE to Endpoints.blind(articleId). The article id is passed on so that a retry hits
     * the same URL.
     */
    public static void blind(long articleId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.blind(articleId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new ArticleBlindRetryHandler(listener, retries, articleId));
    }

    /**
     * Sends DELETE for the bookmark on targetId. Only uid is sent as a query parameter.
     */
    public static void bookmark(long targetId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.bookmark(targetId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new BookmarkRetryHandler(listener, retries, targetId));
    }

    /**
     * Deletes a comment through the two-id Endpoints.delete overload. The three-id overload
     * further down also takes a response id and uses a different handler.
     */
    public static void comments(long articleId, long commentId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.delete(articleId, commentId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new CommentRetryHandler(listener, retries, articleId, commentId));
    }

    /**
     * Removes a like from targetId. The handler keeps the target for a repeat.
     */
    public static void like(long targetId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.like(targetId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new LikeRetryHandler(listener, retries, targetId));
    }

    /**
     * Takes no identifier, so the URL comes from Endpoints.notifications() alone and only uid is
     * sent.
     */
    public static void notifications(final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.notifications();
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new NotificationRetryHandler(listener, retries));
    }

    /**
     * Deletes the user with a reason query parameter, the same way as account but through the
     * users endpoint and UserRetryHandler.
     */
    public static void users(String reason, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());
        queryStrings.put("reason", reason);

        final String url = Endpoints.users();
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new UserRetryHandler(listener, retries, reason));
    }

    /**
     * Deletes a reply under a comment. All three ids build the URL and are held by the handler so
     * that a retry deletes the same reply.
     */
    public static void comments(long articleId, long commentId, long responseId, final int retries, final ExchangeListener listener) {
        Map queryStrings = new HashMap();
        queryStrings.put("uid", AroundApplication.getInstance().uniqueId());

        final String url = Endpoints.delete(articleId, commentId, responseId);
        final Header[] headers = AroundApplication.createHttpHeader(null);
        RestClient.getInstance().asyncDelete(headers,
                AroundApplication.getInstance().getActivity(), url, queryStrings,
                new SubCommentRetryHandler(listener, retries, articleId, commentId, responseId));
    }
}
