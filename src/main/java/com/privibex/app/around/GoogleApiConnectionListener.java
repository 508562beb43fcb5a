/*
 * Starts the application's location updates each time the Google API client connects. A suspended
 * connection is ignored here, so it neither stops nor restarts updates.
 */
package com.privibex.app.around;

import android.os.Bundle;

import app.image.AppLog;

import com.google.android.gms.common.api.GoogleApiClient;

class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks {

    private final AroundApplication application;

    GoogleApiConnectionListener(AroundApplication application) {
        this.application = application;
    }

    @Override
    public void onConnected(Bundle bundle) {
        AppLog.debug("onConnected");
        application.startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }
}
