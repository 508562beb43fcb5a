/*
 * Lazily created singleton that records share events by posting them to "/v2/logs/share" through
 * ApiClient, with replies ignored by ShareLogCallback.
 */
package com.privibex.app.around.config;

import java.util.HashMap;
import java.util.Map;

public class ShareLogger {
    private ShareLogger() {
    }

    private static ShareLogger instance;

    public static ShareLogger getInstance() {
        if (instance == null) {
            synchronized (ShareLogger.class) {
                if (instance == null) {
                    instance = new ShareLogger();
                }
            }
        }
        return instance;
    }


    /**
     * uid and method are always sent, null or not; articleId, hashtag and someone are sent only
     * when non-null. The request handle is discarded, so only ApiClient.cancelAllRequests can stop
     * it.
     */
    public void share(String uid, Long articleId, String hashtag, String someone, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        if (articleId != null)
            params.put("articleId", articleId);
        if (hashtag != null)
            params.put("hashtag", hashtag);
        if (someone != null)
            params.put("someone", someone);
        params.put("method", method);
        ApiClient.post("/v2/logs/share", params, new ShareLogCallback(this));
    }


}
