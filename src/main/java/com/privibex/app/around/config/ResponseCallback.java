/*
 * Extends FailureCallback with a typed success hook, so one callback object handles both the
 * decoded result and failures.
 */
package com.privibex.app.around.config;

public interface ResponseCallback<T> extends FailureCallback {

    void onSuccess(T response);

}
