/*
 * Reports the outcome of an upload started after background encoding, reaching the PictureUpload
 * through the task's owner. Both outcomes clear the start flag, and success stores the Reference
 * id before calling onUploaded; with no listener set, the id is not recorded.
 */
package com.privibex.app.around.config;

import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.model.Reference;
import com.privibex.app.around.net.ApiResponse;

class TaskExchangeListener implements ExchangeListener {
    final PictureUpload.BitmapEncodeTask task;

    TaskExchangeListener(PictureUpload.BitmapEncodeTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        task.owner.start = false;
        if (task.owner.listener != null) {
            task.owner.listener.onFailed(task.owner, response, null);
        }
    }

    @Override
    public void onSuccess(Object response) {
        task.owner.start = false;
        if (task.owner.listener != null) {
            task.owner.id = ((Reference) response).getId();
            task.owner.listener.onUploaded(task.owner);
        }
    }
}
