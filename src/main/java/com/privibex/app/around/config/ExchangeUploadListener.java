/*
 * Reports the result of an upload started from already encoded bytes back to its PictureUpload.
 * Either outcome clears the start flag, and success records the id from the Reference response
 * before calling onUploaded.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.model.Reference;
import com.privibex.app.around.net.ApiResponse;

class ExchangeUploadListener implements ExchangeListener {
    final PictureUpload upload;

    ExchangeUploadListener(PictureUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        upload.start = false;
        if (upload.listener != null) {
            upload.listener.onFailed(upload, response, null);
        }
    }

    @Override
    public void onSuccess(Object response) {
        upload.start = false;
        if (upload.listener != null) {
            upload.id = ((Reference) response).getId();
            upload.listener.onUploaded(upload);
        }
    }
}
