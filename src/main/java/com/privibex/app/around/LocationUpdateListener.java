/*
 * Receives location fixes, stores the coordinates on the application and in AroundPreference, and
 * publishes on the application's bus. It sends AppLocationEvent only for the first fix and
 * LocationUpdatedEvent for every fix, then calls initAnalytics.
 */
package com.privibex.app.around;

import android.location.Location;

import app.image.AppLog;

import com.privibex.app.around.event.LocationUpdatedEvent;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.event.AppLocationEvent;
import com.google.android.gms.location.LocationListener;

class LocationUpdateListener implements LocationListener {

    private final AroundApplication application;

    LocationUpdateListener(AroundApplication application) {
        this.application = application;
    }

    @Override
    public synchronized void onLocationChanged(Location location) {
        AppLog.debug("onLocationChanged");
        // the first fix is announced separately
        boolean first = application.latitudeValue == null;
        // The null check above must run before this write. Otherwise latitudeValue is never null
        // at the check and AppLocationEvent is never sent.
        application.latitudeValue = location.getLatitude();
        application.longitudeValue = location.getLongitude();
        if (first) {
            application.bus.send(new AppLocationEvent());
        }

        // Without an application instance the coordinates are not persisted, but the events and
        // initAnalytics below still run.
        AroundApplication context = AroundApplication.getInstance();
        if (context != null) {
            // Stored as text from String.valueOf, so 37.5 is saved as "37.5".
            AroundPreference.getInstance().putString(context, AroundConfig.PreferenceKey.KEY_LOCATION_LATITUDE.name(), String.valueOf(application.latitudeValue));
            AroundPreference.getInstance().putString(context, AroundConfig.PreferenceKey.KEY_LOCATION_LONGITUDE.name(), String.valueOf(application.longitudeValue));
        }
        application.bus.send(new LocationUpdatedEvent());
        application.initAnalytics();
    }
}
