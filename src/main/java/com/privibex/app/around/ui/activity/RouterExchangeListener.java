/*
 * Handles the server config reply during startup for StartActivityRouteTask's activity. On success
 * it stores the config on the application and may switch the API host. It then either blocks
 * startup with a maintenance dialog or continues with initConfig2. On failure it goes straight to
 * initConfig2, so a failed config fetch does not stop startup.
 */
package com.privibex.app.around.ui.activity;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.model.ServerConfig;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.config.ApiClient;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.interops.RestClient;
import app.image.AppLog;

class RouterExchangeListener implements ExchangeListener {

	final StartActivityRouteTask task;

	RouterExchangeListener(StartActivityRouteTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object result) {

		// The result must be a ServerConfig; any other type throws ClassCastException here.
		ServerConfig serverConfig = (ServerConfig) result;

		((AroundApplication) task.activity.getApplicationContext()).setRouter(serverConfig);

		String host = serverConfig.getHost();
		// The host switch happens only when the configured server URI equals this fixed value and
		// the reply names a non-empty host that differs from the current base URL. The rest
		// client, ApiClient and apiService are then all pointed at that host.
		if ("https://server.example".equals(AroundConfig.SERVER_URI) && host != null && !host.isEmpty() && !host.equals(task.activity.apiService.baseUrl())) {
			RestClient.getInstance().init(host);
			ApiClient.setBaseUrl(host);
			task.activity.apiService.changeBaseUrl(host);

			AppLog.debug("*** HOST CHANGE : " + host);
		}


		String server_maintenance_message = serverConfig.getServer_maintenance_message();

		// A maintenance message blocks startup. The dialog cannot be closed or touched away, and
		// confirm or back finishes everything without calling initConfig2.
		if (server_maintenance_message != null && !server_maintenance_message.isEmpty()) {

			MessageDialog dialog = new MessageDialog(task.activity);
			dialog.setTitle("\uc54c\ub9bc");
			dialog.closeButtonDisable();
			dialog.setMessage(server_maintenance_message);
			dialog.setPositiveButton(task.activity.getString(R.string.confirm), new ExitDialogClickListener(this, dialog));
			dialog.setOnKeyListener(new BackKeyListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		} else {

			task.activity.initConfig2();

		}

	}

	@Override
	public void onFailure(int errorCode, ApiResponse data) {
		task.activity.initConfig2();
	}

}
