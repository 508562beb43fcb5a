/*
 * Handles the server config result requested by AppUtils.onFailure on the release server. It can
 * move every API client to a new host, and it can show a maintenance notice whose buttons close
 * the app. Failures of the request are ignored.
 */
package com.privibex.app.around.util.app;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.config.ApiClient;
import com.privibex.app.around.model.ServerConfig;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;

final class ServerNoticeListener implements ExchangeListener {
    @Override
    public void onSuccess(Object object) {
        // Any result that is not a ServerConfig is ignored.
        if (object instanceof ServerConfig) {
            ServerConfig config = (ServerConfig) object;
            String host = config.getHost();
            // 배포 서버 URI인 경우
            if ("https://main.service.example".equals(AroundConfig.SERVER_URI)) {
                // The host is switched only when it is non-empty and differs from the data
                // manager's current base URL. RestClient, ApiClient and the data manager are then
                // all updated, so they send to the same host.
                if (host != null && !host.isEmpty() && !host.equals(AroundApplication.getInstance().dataManager().baseUrl())) {
                    RestClient.getInstance().init(host);
                    ApiClient.setBaseUrl(host);
                    AroundApplication.getInstance().dataManager().changeBaseUrl(host);
                    AppLog.d("*** HOST CHANGE : " + host);
                }
            }
            String serverMsg = config.getServer_maintenance_message();
            if (serverMsg != null && !serverMsg.isEmpty()) {
            	// 메시지 창을 띄워 서버 점검 메시지를 알림
                final MessageDialog messageDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
                messageDialog.setTitle("\uc54c\ub9bc");
                messageDialog.closeButtonDisable();
                messageDialog.setMessage(serverMsg);
                messageDialog.setPositiveButton(AroundApplication.getInstance().getActivity().getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageDialog.dismiss();
                        AroundApplication.getInstance().activityFinishAll();
                        AroundApplication.getInstance().getActivity().finish();
                    }
                });
                messageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            AroundApplication.getInstance().activityFinishAll();
                            AroundApplication.getInstance().getActivity().finish();
                        }
                        // Returning false leaves the key event unconsumed, so the dialog still
                        // runs its default back handling.
                        return false;
                    }
                });
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
            }
        }
    }

    @Override
    public void onFailure(int i, ApiResponse response) {
    }
}
