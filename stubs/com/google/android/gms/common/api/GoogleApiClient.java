// Stand-in for the Google Play services client (no Play services host here): connect() always
// succeeds and calls the ConnectionCallbacks back on the calling thread's looper, the way the real
// client answers asynchronously. The APIs added (e.g. LocationServices.API) work through Android's
// own services (see LocationServices).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        /**
         * Never called here, as there is no service connection to lose; Play services calls it
         * with one of the causes above.
         */
        void onConnectionSuspended(int cause);
    }

    /** Never called by this stand-in: connecting cannot fail without a Play services host. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final Set<Api<?>> apis = new LinkedHashSet<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions> api) {
            apis.add(api);
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            // Builds even with no API added; Play services' Builder.build throws in that case.
            return new GoogleApiClient(context, apis, callbacks, failedListeners);
        }
    }

    private final Context context;
    private final Set<Api<?>> apis;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;

    private Handler handler;
    private Runnable pendingConnect;
    private volatile boolean connected;

    GoogleApiClient(Context context, Set<Api<?>> apis, List<ConnectionCallbacks> callbacks,
                    List<OnConnectionFailedListener> failedListeners) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.apis = new LinkedHashSet<>(apis);
        this.callbacks = new ArrayList<>(callbacks);
        this.failedListeners = new ArrayList<>(failedListeners);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Starts connecting; onConnected(null) follows from the looper of the calling thread (the main
     * looper if it has none). A call while connecting or connected does nothing.
     */
    public synchronized void connect() {
        if (connected || pendingConnect != null) {
            return;
        }
        // Uses the caller's looper; Play services' client calls back on the Builder's looper, the
        // main one unless set, whatever thread calls connect.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper);
        pendingConnect = new Runnable() {
            @Override
            public void run() {
                synchronized (GoogleApiClient.this) {
                    if (pendingConnect != this) {
                        return;
                    }
                    pendingConnect = null;
                    connected = true;
                }
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        };
        handler.post(pendingConnect);
    }

    /** Ends the connection (or a pending connect); location updates requested through this client stop. */
    public synchronized void disconnect() {
        if (pendingConnect != null) {
            handler.removeCallbacks(pendingConnect);
            pendingConnect = null;
        }
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
