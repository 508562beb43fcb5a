/*
 * Extends the async HTTP client with a delete that sends an already built request, so a DELETE can
 * carry the body ApiClient.delete attaches.
 */
package com.privibex.app.around.config;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

public class JsonHttpClient extends AsyncHttpClient {
    public RequestHandle delete(Context context, HttpUriRequest urlRequest, String contentType,
                                ResponseHandlerInterface responseHandler) {
        // Routes the request through the library's sendRequest with the client's own HTTP client
        // and context; the cast requires getHttpClient to return a DefaultHttpClient.
        return sendRequest((DefaultHttpClient) this.getHttpClient(), this.getHttpContext(),
                urlRequest, contentType,
                responseHandler, context);
    }
}
