// Stand-in for the Google Play services location entry point (no Play services host here): the
// fused provider is played by Android's LocationManager. A request registers the listener with the
// LocationManager providers that fit its priority, so a location set on the LocationManager (e.g.
// by a test through Robolectric's ShadowLocationManager) reaches the app's LocationListener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedApi();

    private LocationServices() {
    }

    /** Hands each LocationManager fix to the app's listener while its client stays connected. */
    private static final class Forwarder implements android.location.LocationListener {
        final GoogleApiClient client;
        final LocationListener target;
        final LocationManager manager;

        Forwarder(GoogleApiClient client, LocationListener target, LocationManager manager) {
            this.client = client;
            this.target = target;
            this.manager = manager;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A disconnected client's registration stays with the LocationManager until its next
            // fix arrives and is dropped here. Play services ends a client's updates when the
            // client disconnects.
            if (!client.isConnected()) {
                // updates end with the client's connection
                ((FusedApi) FusedLocationApi).drop(this);
                return;
            }
            target.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    private static final class FusedApi implements FusedLocationProviderApi {

        private final Map<LocationListener, Forwarder> active = new HashMap<>();

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

            final Forwarder forwarder = new Forwarder(client, listener, manager);
            synchronized (this) {
                // a new request for the same listener replaces the old one
                Forwarder old = active.remove(listener);
                if (old != null) {
                    old.manager.removeUpdates(old);
                }
                active.put(listener, forwarder);
            }

            Location freshest = null;
            for (String provider : providersFor(manager, request.getPriority())) {
                // Only the request's interval reaches the LocationManager, with a minimum distance
                // of 0. Its fastest interval is never read, whereas the fused provider can deliver
                // fixes as often as that fastest interval allows.
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, forwarder, looper);
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (freshest == null || last.getTime() > freshest.getTime())) {
                    freshest = last;
                }
            }
            // like the fused provider, a known fix is handed over at once
            if (freshest != null) {
                final Location first = freshest;
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (FusedApi.this) {
                            if (active.get(forwarder.target) != forwarder) {
                                return;
                            }
                        }
                        forwarder.onLocationChanged(first);
                    }
                });
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            Forwarder old;
            synchronized (this) {
                old = active.remove(listener);
            }
            if (old != null) {
                old.manager.removeUpdates(old);
            }
        }

        void drop(Forwarder forwarder) {
            synchronized (this) {
                if (active.get(forwarder.target) == forwarder) {
                    active.remove(forwarder.target);
                }
            }
            forwarder.manager.removeUpdates(forwarder);
        }

        /** High accuracy listens to every real provider, lower priorities to the network one, no power to the passive one. */
        private static List<String> providersFor(LocationManager manager, int priority) {
            List<String> all = manager.getAllProviders();
            List<String> chosen = new ArrayList<>();
            if (priority == LocationRequest.PRIORITY_NO_POWER) {
                if (all.contains(LocationManager.PASSIVE_PROVIDER)) {
                    chosen.add(LocationManager.PASSIVE_PROVIDER);
                }
                return chosen;
            }
            if (priority != LocationRequest.PRIORITY_HIGH_ACCURACY && all.contains(LocationManager.NETWORK_PROVIDER)) {
                chosen.add(LocationManager.NETWORK_PROVIDER);
                return chosen;
            }
            for (String provider : all) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    chosen.add(provider);
                }
            }
            return chosen;
        }
    }
}
