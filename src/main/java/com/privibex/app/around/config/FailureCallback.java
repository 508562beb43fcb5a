/*
 * Receives the HTTP status code and an ApiResponse describing the error when a request fails.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.net.ApiResponse;

public interface FailureCallback {

    void onFailure(int statusCode, ApiResponse error);

}
