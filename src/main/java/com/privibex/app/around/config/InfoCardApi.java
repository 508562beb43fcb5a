/*
 * Creates info-card requests: action and watch each build a JSON map and post it under basePath,
 * and ActionCallback or WatchCallback routes the reply to the caller's ResponseCallback<String>.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.common.TaskHandle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InfoCardApi {
    public static class Factory {
        public static InfoCardApi newRestInfoCard() {
            return new InfoCardApi();
        }
    }

    final String basePath = "/v2/infoCards";

    private InfoCardApi() {
    }

    /**
     * With id 42 the path is "/v2/infoCards/42/action", and Locale.US keeps the digits ASCII. uid
     * is always sent, even if null; action and value are sent only when non-null.
     */
    public TaskHandle action(String uid, long id, String action, String value, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (action != null)
            params.put("action", action);
        if (value != null)
            params.put("value", value);
        return ApiClient.createHandle(ApiClient.post(String.format(Locale.US, "%s/%d/action", basePath, id), params, new ActionCallback(this, callback)));
    }

    public TaskHandle watch(String uid, long id, String action, String value, ResponseCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (action != null)
            params.put("action", action);
        if (value != null)
            params.put("value", value);
        return ApiClient.createHandle(ApiClient.post(String.format(Locale.US, "%s/%d/watch", basePath, id), params, new WatchCallback(this, callback)));
    }
}
