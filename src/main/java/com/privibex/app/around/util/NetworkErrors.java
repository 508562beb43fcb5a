/*
 * Keeps one lazily created Jackson ObjectMapper for the app. It also uses that mapper to read the
 * error body of a failed Retrofit HTTP call into an ApiResponse; any other failure gives null.
 */
package com.privibex.app.around.util;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.privibex.app.around.net.ApiResponse;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Holds the shared Jackson mapper for request and response bodies, and turns a failed request
 * into the API's error body.
 */
public class NetworkErrors {

    /**
     * Created on the first get() and shared after that; all access goes through the synchronized
     * getter.
     */
    private static ObjectMapper mapper;

    /**
     * The shared mapper: unknown JSON fields are ignored and Joda-Time types are supported.
     */
    public static synchronized ObjectMapper get() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            // Extra fields in the JSON are ignored instead of failing, and JodaModule lets
            // Joda-Time values be read and written.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.registerModule(new JodaModule());
        }
        return mapper;
    }

    /**
     * The error body of an HTTP error response read as an ApiResponse. Null when the throwable is
     * not an HTTP error (no connection, timeout, ...) or the body cannot be read.
     */
    public static ApiResponse networkFailResponse(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            // response() may be null, and a response may have no error body; both cases give null.
            ResponseBody body = response != null ? response.errorBody() : null;
            if (body != null) {
                try {
                    // body.string() reads the whole body, which can be read only once. A read or
                    // parse error is printed and gives null.
                    return get().readValue(body.string(), ApiResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
