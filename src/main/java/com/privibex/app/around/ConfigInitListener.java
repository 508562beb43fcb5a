/*
 * Wraps an ExchangeListener for the config request. On success it saves and forwards an AppConfig
 * body, then installs it as AroundApplication.config and sets up the emoticon text view; on
 * failure it forwards a fixed error. The wrapped listener is notified before the static config is
 * replaced.
 */
package com.privibex.app.around;

import com.privibex.app.around.model.AppConfig;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.interops.ExchangeListener;

import app.image.AppLog;

class ConfigInitListener implements ExchangeListener {

    private final AroundApplication application;
    private final ExchangeListener listener;

    ConfigInitListener(AroundApplication application, ExchangeListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object body) {
        if (listener != null) {
            // The config is saved only when a wrapped listener exists. With a null listener it is
            // still installed below but not saved.
            if (body != null && body instanceof AppConfig) {
                AppConfig.saveConfig(application, (AppConfig) body);
            }
            listener.onSuccess(body);
        }

        if (body != null && body instanceof AppConfig) {
            AroundApplication.config = (AppConfig) body;
            if (AroundApplication.config.getEmotion_emoticon() != null) {
                EmotionEmoticonTextView.init(application, AroundApplication.config.getEmotion_emoticon());
            }
        }


    }

    @Override
    public void onFailure(int errorCode, ApiResponse errorBody) {
        if (listener != null) {
            // The wrapped listener always gets 0 and null, not the received code and body.
            listener.onFailure(0, null);
        }
        AppLog.warnIf("initConfig onFailure !!!", false);
    }

}
