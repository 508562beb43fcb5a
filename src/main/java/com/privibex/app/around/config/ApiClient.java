/*
 * Sends every REST request through one shared JsonHttpClient: each verb method appends a relative
 * path to baseUrl, adds identity and optional location headers, serialises a map body to JSON and
 * passes the caller's response handler along. Those handlers then call failed or succeed, which
 * parse the reply and notify the caller's callback. When post or put cannot build a body, they
 * call the handler's onFailure with status -1 and return null. createHandle turns that null into a
 * null TaskHandle, so callers must handle null.
 */
package com.privibex.app.around.config;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.common.TaskHandle;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.NetworkErrors;
import com.fasterxml.jackson.core.type.TypeReference;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

public class ApiClient {
    /**
     * Prefix for get, post, put and delete; setBaseUrl changes it for all later requests, while
     * outer never uses it.
     */
    private static String baseUrl = AroundConfig.SERVER_URI;

    public static final String CONTENT_TYPE_JSON = "application/json";

    public static final int DEFAULT_MAX_RETRIES = 2;
    public static final int DEFAULT_RETRY_SLEEP_TIME_MILLIS = 1500;
    public static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000; // 10 secs
    public static final int DEFAULT_RESPONSE_TIMEOUT = 15 * 1000; // 15 secs

    /**
     * Shared by every request, so cancelAllRequests and the timeout and retry setters affect all
     * traffic at once.
     */
    private static JsonHttpClient client = new JsonHttpClient();

    /**
     * Location is sent only when both coordinates are known; then the array holds User-Agent, uid,
     * latitude and longitude in that order, otherwise just the first two.
     */
    private static cz.msebera.android.httpclient.Header[] buildHeaders() {
        int headerSize = 2;

        if (AroundApplication.getInstance().getLatitude() != null && AroundApplication.getInstance().getLongitude() != null) {
            headerSize = 4;
        }

        cz.msebera.android.httpclient.Header[] headers = new cz.msebera.android.httpclient.Header[headerSize];
        headers[0] = new cz.msebera.android.httpclient.message.BasicHeader("User-Agent", AroundApplication.userAgent());
        headers[1] = new cz.msebera.android.httpclient.message.BasicHeader("uid", AroundApplication.uniqueId());

        if (AroundApplication.getInstance().getLatitude() != null && AroundApplication.getInstance().getLongitude() != null) {
            headers[2] = new cz.msebera.android.httpclient.message.BasicHeader("latitude", String.valueOf(AroundApplication.getInstance().getLatitude()));
            headers[3] = new cz.msebera.android.httpclient.message.BasicHeader("longitude", String.valueOf(AroundApplication.getInstance().getLongitude()));
        }

        return headers;
    }

    public static void cancelAllRequests() {

        // Passing true lets running requests be interrupted, not only queued ones.
        client.cancelAllRequests(true);
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static String resolveUrl(String url) {
        // Plain concatenation: no slash is added or removed, so a path like "/v2/logs/share" is
        // appended exactly as given.
        return baseUrl.concat(url);
    }

    /**
     * Returns new {@link TaskHandle} from {@link RequestHandle}.
     *
     * @param request {@link RequestHandle}
     * @return {@link TaskHandle}
     */
    public static TaskHandle createHandle(RequestHandle request) {
        if (request != null) {
            return new TaskHandle(request);
        } else {
            return null;
        }
    }

    /**
     * A null body or a parse error leaves response null, yet the callback still receives the
     * original status code; with a null callback nothing runs.
     */
    public static void failed(int statusCode, byte[] data, FailureCallback callback) {
        if (callback != null) {
            ApiResponse response = null;
            try {
                if (data != null) {
                    response = NetworkErrors.get().readValue(data, ApiResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onFailure(statusCode, response);
        }
    }

    /**
     * Parses into the type given by reference and casts unchecked to U; a null body yields
     * onSuccess(null). Any exception, including one thrown inside onSuccess, becomes onFailure(-1,
     * null).
     */
    public static <T, U> void succeed(byte[] data, TypeReference<T> reference, ResponseCallback<U> callback) {
        if (callback != null) {
            try {
                T object = null;
                if (data != null)
                    object = NetworkErrors.get().readValue(data, reference);
                callback.onSuccess((U) object);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure(-1, null);
            }
        }

    }

    /**
     * With null data no entity is built and the POST goes out without a body. The application
     * context is passed to the client, unlike put, get and delete, which pass null.
     */
    public static RequestHandle post(String url, Map<String, Object> data, AsyncHttpResponseHandler response) {
        String payload = "";

        try {
            payload = NetworkErrors.get().writeValueAsString(data);
        } catch (Exception e) {
            if (response != null)
                response.onFailure(-1, null, null, null);
            return null;
        }

        StringEntity entity = null;

        try {
            if (data != null) {
                entity = new StringEntity(payload, "UTF-8");
            }
        } catch (UnsupportedCharsetException e) {
            if (response != null)
                response.onFailure(-1, null, null, null);
            return null;
        }

        return client.post(AroundApplication.getInstance(), resolveUrl(url), buildHeaders(), entity, CONTENT_TYPE_JSON, response);
    }

    public static RequestHandle put(String url, Map<String, Object> data, AsyncHttpResponseHandler response) {
        String payload = "";

        try {
            payload = NetworkErrors.get().writeValueAsString(data);
        } catch (Exception e) {
            if (response != null)
                response.onFailure(-1, null, null, null);
            return null;
        }

        StringEntity entity = null;

        try {
            if (data != null) {
                entity = new StringEntity(payload, "UTF-8");
            }
        } catch (UnsupportedCharsetException e) {
            if (response != null)
                response.onFailure(-1, null, null, null);
            return null;
        }

        return client.put(null, resolveUrl(url), buildHeaders(), entity, CONTENT_TYPE_JSON, response);
    }

    /**
     * The body rides on a hand-built HttpDelete sent through JsonHttpClient.delete, with the URI
     * normalised first, so "/a/../b" becomes "/b". Errors while building that request return null
     * without calling response.
     */
    public static RequestHandle delete(String url, Map<String, String> data, AsyncHttpResponseHandler response) {
        String payload = "";

        try {
            payload = NetworkErrors.get().writeValueAsString(data);
        } catch (Exception e) {
            if (response != null)
                response.onFailure(-1, null, null, null);
            return null;
        }

        com.loopj.android.http.HttpDelete erq = null;

        try {
            StringEntity entity = new StringEntity(payload, "UTF-8");
            URI deleteUri = URI.create(resolveUrl(url));
            erq = new com.loopj.android.http.HttpDelete(deleteUri.normalize());
            erq.setEntity(entity);
            erq.setHeaders(buildHeaders());
        } catch (Exception e) {
            return null;
        }

        return client.delete(null, erq, CONTENT_TYPE_JSON, response);
    }

    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler response) {
        return client.get(null, resolveUrl(url), buildHeaders(), params, response);
    }

    /**
     * Uses AroundConfig.onServer instead of baseUrl and sends none of the buildHeaders headers.
     */
    public static RequestHandle outer(String url, AsyncHttpResponseHandler response) {
        return client.get(null, AroundConfig.onServer(url), response);
    }

    public static void setConnectTimeout(int millis) {
        client.setConnectTimeout(millis);
    }

    public static void setResponseTimeout(int millis) {
        client.setResponseTimeout(millis);
    }

    /**
     * Sets the retry count and the pause between tries; for example, 2 and 1500 give two retries
     * 1.5 s apart.
     */
    public static void setMaxRetriesAndTimeout(int retryTimes, int timeoutMillis) {
        client.setMaxRetriesAndTimeout(retryTimes, timeoutMillis);
    }
}
