/*
 * Same two-way callback as ExchangeListener, except each success result also arrives with a String
 * id.
 */
package com.privibex.app.around.interops;

import com.privibex.app.around.net.ApiResponse;

public interface ExchangeResultListener {

    void onSuccess(Object result, String id);

    void onFailure(int statusCode, ApiResponse apiResponse);
}
