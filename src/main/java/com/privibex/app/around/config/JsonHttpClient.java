package com.privibex.app.around.config;

import android.content.Context;

import c.f.a.a.AsyncHttpClient;
import c.f.a.a.RequestHandle;
import c.f.a.a.ResponseHandlerInterface;
import d.a.a.a.b.c.HttpUriRequest;
import d.a.a.a.i.b.DefaultHttpClient;

/**
 * Adds a delete that takes a prebuilt request. ApiClient.delete needs this so a DELETE can carry a
 * JSON body and headers.
 */
public class JsonHttpClient extends AsyncHttpClient {
    public RequestHandle delete(Context context, HttpUriRequest urlRequest, String contentType,
                                ResponseHandlerInterface responseHandler) {
        return sendRequest((DefaultHttpClient) this.getHttpClient(), this.getHttpContext(),
                urlRequest, contentType,
                responseHandler, context);
    }
}
