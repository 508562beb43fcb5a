/*
 * Receives an untyped result on success, or a status code and parsed ApiResponse on failure.
 */
package com.privibex.app.around.interops;

import com.privibex.app.around.net.ApiResponse;

public interface ExchangeListener {

    void onSuccess(Object result);

    void onFailure(int statusCode, ApiResponse apiResponse);
}
