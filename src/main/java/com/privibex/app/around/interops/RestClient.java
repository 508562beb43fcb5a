/*
 * Sends JSON or form requests through one shared JsonHttpClient and turns the replies into typed
 * objects for RestHandler callbacks. getInstance creates the single RestClient lazily, and every
 * request method except the url-first asyncPost returns early unless init has set a base URL. Each
 * call serializes its body with the shared Jackson mapper, sends it asynchronously, and in the
 * reply callback first checks that AroundApplication still has a current activity, then parses the
 * bytes with the same mapper and calls onSuccess. Every server failure goes through onFailed,
 * which parses the error body into ApiResponse and turns a 401 with no readable body into
 * onLogout.
 */
package com.privibex.app.around.interops;

import android.app.Activity;
import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.HttpDelete;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.config.JsonHttpClient;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.RestHandler.CommonHandler;
import com.privibex.app.around.interops.RestHandler.CommonObjectHandler;
import com.privibex.app.around.interops.RestHandler.CommonResultHandler;
import com.privibex.app.around.interops.RestHandler.ObjectHandler;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.net.URI;
import java.nio.charset.UnsupportedCharsetException;

public class RestClient {
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Passed as the content type for every JSON string entity below, including the body of a
     * DELETE.
     */
    public static final String CONTENT_TYPE_JSON = "application/json";

    /**
     * BAD_REQUEST is also used locally when a request body cannot be serialized or a reply cannot
     * be parsed, so a handler sees those client-side failures and a real server 400 under the same
     * code.
     */
    public interface StatusCode {
        public static final int BAD_REQUEST = 400;
        public static final int TOKEN_INVALID = 401;
    }
    /**
     * Inner, non-static class, so it can only be built from a RestClient instance, as the
     * constructor does.
     */
    public class CustomObjectMapper extends ObjectMapper {

        public CustomObjectMapper() {
            super();
            // Lets replies carry JSON fields the target class does not declare; for example, a
            // reply with an extra field is still parsed instead of failing and being reported as
            // BAD_REQUEST.
            this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            // Registers Joda-Time support so fields of Joda date and time types can be read and
            // written.
            JodaModule jodaModule = new JodaModule();
            this.registerModule(jodaModule);

        }
    }

    /**
     * Holds the one instance handed out by getInstance; release clears it so the next getInstance
     * builds a new client and mapper.
     */
    private static RestClient mInstance = null;
    /**
     * Prefix joined in front of every relative path; null means not initialized, which makes most
     * request methods return null without sending.
     */
    String mBaseUrl = null;
    CustomObjectMapper mapper = null;
    JsonHttpClient mMainClient = null;

    /**
     * Creates the instance on first call only; later calls return the same object until release
     * clears it.
     */
    static public RestClient getInstance() {
        if (mInstance == null) {
            mInstance = new RestClient();
        }
        return mInstance;
    }

    /**
     * Clears the mapper, client, base URL and the static instance, so init must be called again on
     * the instance that getInstance returns next.
     */
    public void release() {
        try {
            mapper = null;
            mMainClient = null;
            mInstance = null;
            mBaseUrl = null;
        } catch (Exception e) {

        }
    }

    public void setBaseUrl(String baseUrl) {
    }

    /**
     * Must be called before the request methods that build their URL from mBaseUrl; no slash is
     * added, so the value has to fit the paths passed later.
     */
    public void init(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * Private so instances come only from getInstance; the mapper and client are built once here
     * and shared by every request.
     */
    private RestClient() {
        mapper = new CustomObjectMapper();
        mMainClient = new JsonHttpClient();

        // Sets one retry with 10000 ms as the second argument until setTimeout changes it.
        mMainClient.setMaxRetriesAndTimeout(1, 10000);
    }

    /**
     * True once init has stored a non-null base URL; release sets it back to false.
     */
    public boolean isInit() {
        return mBaseUrl != null;
    }

    /**
     * Applies the same millisecond value to both the retry setting and the request timeout; after
     * release the client is null and the call does nothing.
     */
    public void setTimeout(int millis) {
        if (mMainClient != null) {
            mMainClient.setMaxRetriesAndTimeout(1, millis);
            mMainClient.setTimeout(millis);
        }
    }

    /**
     * Shared failure path for every request: it drops the callback when no activity exists, then
     * tries to parse the error body as ApiResponse before choosing which handler method to call.
     */
    private void onFailed(int statusCode, byte[] response, RestHandler handler) {
        // 액티비티가 없으면 콜백 호출 안함
        final Activity activity = AroundApplication.getInstance().getActivity();
        if (activity == null) {
            return;
        }

        ApiResponse apiResponse = null;
        // A null body skips parsing; a body that Jackson cannot read is only logged, leaving
        // apiResponse null.
        if (response != null) {
            try {
                apiResponse = mapper.readValue(response, ApiResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (handler == null) {
            return;
        }

        // Logout is chosen only when the body gave no ApiResponse: a 401 with a null body calls
        // onLogout, but a 401 whose body parses calls onFailure(401, parsed).
        if (apiResponse == null) {
            if (statusCode == StatusCode.TOKEN_INVALID) {
                handler.onLogout();
            } else {
                handler.onFailure(statusCode, null);
            }
        } else {
            handler.onFailure(statusCode, apiResponse);
        }
    }

    /**
     * PUT with a JSON body, whose reply is parsed through a TypeReference so generic types such as
     * lists keep their element type; the result reaches ObjectHandler as a plain Object.
     */
    public <T,U> RequestHandle asyncPut(
            final Header[] headers,
            Context context, String url, T t,
            final TypeReference<U> ref, final ObjectHandler handler) {
        // Without init no request is sent and no callback runs; the caller only sees the null
        // handle.
        if (mBaseUrl == null) {
            return null;
        }

        String content;
        try {
            // Serialization failure is reported as BAD_REQUEST before anything is sent.
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        StringEntity entity;
        try {
            // Encodes the JSON text as UTF-8 to match the application/json content type passed
            // below.
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            return null;
        }

        // Plain concatenation: a base ending in /v1 and a url of /items gives a path ending
        // /v1/items, and a missing or doubled slash is kept as is.
        String fullUrl = mBaseUrl.concat(url);

        // The returned RequestHandle lets the caller cancel this one request; cancelAllRequests
        // stops all of them.
        return mMainClient.put(context, fullUrl, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                U ret = null;
                try {
                    // The body is parsed here on the callback, after the activity check, so no
                    // parsing happens once the activity is gone.
                    ret = mapper.readValue(response, ref);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        // A reply that arrives with a success status but cannot be parsed is
                        // turned into a failure, so the handler never gets a half-built object.
                        handler.onFailure(StatusCode.BAD_REQUEST, null);
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure status codes and transport errors both end in onFailed with whatever
                // body the server sent.
                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * POST counterpart of the TypeReference PUT: same serialization, URL building and reply
     * parsing, with ObjectHandler receiving the parsed Object.
     */
    public <T,U> RequestHandle asyncPost(
            final Header[] headers,
            Context context, String url, T t,
            final TypeReference<U> ref, final ObjectHandler handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        StringEntity entity;
        try {
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        return mMainClient.post(context, fullUrl, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                U ret = null;
                try {
                    ret = mapper.readValue(response, ref);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.onFailure(StatusCode.BAD_REQUEST, null);
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * POST whose reply is parsed into a single class and passed to CommonObjectHandler with its
     * type intact.
     */
    public <T,U> RequestHandle asyncPost(
            final Header[] headers,
            Context context, String url, T t,
            final Class<U> clazz, final CommonObjectHandler<U> handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        StringEntity entity;
        try {
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            // Here an encoding failure is reported as BAD_REQUEST, so the handler always hears
            // back once serialization has started.
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        return mMainClient.post(context, fullUrl, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                U ret = null;
                try {
                    ret = mapper.readValue(response, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.onFailure(StatusCode.BAD_REQUEST, null);
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * POST that sends RequestParams instead of a JSON string, so the body is built by the HTTP
     * client from the parameters.
     */
    public <T> RequestHandle asyncPost(
            final Header[] headers,
            Context context, String url, RequestParams parameter,
            final Class<T> clazz, final CommonObjectHandler<T> handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        // The null content type leaves the choice of body encoding to the client and the
        // RequestParams.
        return mMainClient.post(context, fullUrl, headers, parameter, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                T ret = null;
                // An empty reply is allowed: with a null body the handler gets onSuccess(null)
                // instead of a parse failure.
                if (response != null) {
                    try {
                        ret = mapper.readValue(response, clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.onFailure(StatusCode.BAD_REQUEST, null);
                        }
                        return;
                    }
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * PUT whose reply is parsed into a single class for CommonObjectHandler, the typed counterpart
     * of the TypeReference PUT above.
     */
    public <T,U> RequestHandle asyncPut(
            final Header[] headers,
            Context context, String url, T t,
            final Class<U> clazz, final CommonObjectHandler<U> handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        StringEntity entity;
        try {
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        return mMainClient.put(context, fullUrl, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                U ret = null;
                try {
                    ret = mapper.readValue(response, clazz);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.onFailure(StatusCode.BAD_REQUEST, null);
                    }
                    return;
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * POST that skips JSON parsing of the reply and hands the raw body text to
     * CommonResultHandler.
     */
    public <T> RequestHandle asyncPost(
            final Header[] headers,
            Context context, String url, T t,
            final CommonResultHandler handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        StringEntity entity;
        try {
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }

            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        return mMainClient.post(context, fullUrl, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                if (handler != null) {
                    if (response != null) {
                        String result = null;
                        try {
                            // Decodes with the platform default charset, which on Android is
                            // UTF-8.
                            result = new String(response);
                        } catch (Exception e) {
                            // 변환에 실패하면 null 전달
                        } finally {
                            // Runs from finally, so the handler is called exactly once whether or
                            // not conversion succeeded, with null if it failed.
                            handler.onSuccess(result);
                        }
                    } else {
                        handler.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }



    /**
     * POST to a complete URL: the url is used as given, mBaseUrl is neither added nor required,
     * and note that url comes before context here, unlike the other overloads.
     */
    public <T> void asyncPost(
            final Header[] headers, String url,
            Context context, T t,
            final CommonResultHandler handler) {
        // A null url stops the call with no callback; this is the only check, since init is not
        // needed.
        if (url == null) {
            return;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return;
        }

        StringEntity entity;
        try {
            entity = new StringEntity(content, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return;
        }

        // No handle is returned, so this request can only be stopped through cancelAllRequests.
        mMainClient.post(context, url, headers, entity, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                if (handler != null) {
                    if (response != null) {
                        String result = null;
                        try {
                            result = new String(response);
                        } catch (Exception e) {
                            // 변환에 실패하면 null 전달
                        } finally {
                            handler.onSuccess(result);
                        }
                    } else {
                        handler.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * GET with no query parameters; the path is joined to the base URL and the reply is parsed
     * into clazz.
     */
    public <T> RequestHandle asyncGets(
            final Header[] headers,
            Context context, String url,
            final Class<T> clazz, final CommonObjectHandler<T> handler) {
        if (mBaseUrl == null) {
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        // Passing null parameters sends the URL exactly as built, with nothing appended.
        return mMainClient.get(context, fullUrl, headers, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                T ret = null;
                if (response != null) {
                    try {
                        ret = mapper.readValue(response, clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.onFailure(StatusCode.BAD_REQUEST, null);
                        }
                        return;
                    }
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    public <T> void asyncGets(
            final Header[] headers,
            Context context, String url,
            final TypeReference<T> ref, final ObjectHandler handler) {

        // Delegates to the parameter-taking TypeReference GET with null params, so the handle it
        // returns is dropped and its null-URL checks apply here too.
        asyncGets(headers, context, url, null, ref, handler);
    }

    /**
     * GET against a complete URL taken as is, while still requiring init, so a missing base URL
     * fails even though it is not used in the request.
     */
    public <T> RequestHandle asyncGetsOuter(
            final Header[] headers,
            Context context, String url,
            final Class<T> clazz, final CommonObjectHandler<T> handler) {
        // Unlike the plain asyncGets, missing setup or a null url is reported to the handler as
        // BAD_REQUEST instead of failing silently.
        if (mBaseUrl == null || url == null) {
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        // url is sent without mBaseUrl in front.
        return mMainClient.get(context, url, headers, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                T ret = null;
                if (response != null) {
                    try {
                        ret = mapper.readValue(response, clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.onFailure(StatusCode.BAD_REQUEST, null);
                        }
                        return;
                    }
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * GET with query parameters appended by the client, parsed into clazz; a missing base URL or
     * url is reported to the handler as BAD_REQUEST.
     */
    public <T> RequestHandle asyncGets(
            final Header[] headers,
            Context context, String url, RequestParams params,
            final Class<T> clazz, final CommonObjectHandler<T> handler) {
        if (mBaseUrl == null || url == null) {
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        // params may be null, which sends the joined URL unchanged.
        return mMainClient.get(context, fullUrl, headers, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                T ret = null;
                if (response != null) {
                    try {
                        ret = mapper.readValue(response, clazz);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.onFailure(StatusCode.BAD_REQUEST, null);
                        }
                        return;
                    }
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * Same as the class-based GET with parameters, but parses through a TypeReference and gives
     * ObjectHandler an Object, which suits generic reply types.
     */
    public <T> RequestHandle asyncGets(
            final Header[] headers,
            Context context, String url, RequestParams params,
            final TypeReference<T> ref, final ObjectHandler handler) {
        if (mBaseUrl == null || url == null) {
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return null;
        }

        String fullUrl = mBaseUrl.concat(url);

        return mMainClient.get(context, fullUrl, headers, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                T ret = null;
                if (response != null) {
                    try {
                        // A null body skips parsing, so an empty reply reaches the handler as
                        // onSuccess(null).
                        ret = mapper.readValue(response, ref);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (handler != null) {
                            handler.onFailure(StatusCode.BAD_REQUEST, null);
                        }

                        return;
                    }
                }
                if (handler != null) {
                    handler.onSuccess(ret);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * DELETE that carries a JSON body; the request object is built by hand so the entity and
     * headers can be attached to it.
     */
    public <T> void asyncDelete(
            final Header[] headers,
            Context context, String url, T t,
            final CommonHandler handler) {
        if (mBaseUrl == null) {
            return;
        }

        String content;
        try {
            content = mapper.writeValueAsString(t);
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.onFailure(StatusCode.BAD_REQUEST, null);
            }
            return;
        }

        String fullUrl = mBaseUrl.concat(url);
        HttpDelete delete;
        try {
            StringEntity entity = new StringEntity(content, "UTF-8");
            // normalize removes dot segments, so a path such as /a/./b/../c becomes /a/c before
            // the request is built.
            delete = new HttpDelete(URI.create(fullUrl).normalize());
            delete.setEntity(entity);
            // Headers are set on the request object itself because this client call takes no
            // separate header argument.
            delete.setHeaders(headers);
        } catch (Exception e) {
            // A malformed URL or an encoding error ends the call here with no callback and no
            // request.
            e.printStackTrace();
            return;
        }
        mMainClient.delete(context, delete, CONTENT_TYPE_JSON, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // 액티비티가 없으면 콜백 호출 안함
                final Activity activity = AroundApplication.getInstance().getActivity();
                if (activity == null) {
                    return;
                }

                if (handler != null) {
                    // The reply body is ignored; success is signalled with no value.
                    handler.onSuccess();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                onFailed(statusCode, responseBody, handler);
            }
        });
    }

    /**
     * Cancels every request still running on the shared client; after release the client is null
     * and nothing happens.
     */
    public void cancelAllRequests() {
        if (mMainClient != null) {
            mMainClient.cancelAllRequests(true);
        }
    }
}
