// Stand-in for Play services' GCM message listener (no Play services host here): the push service
// starts the app's listener with each message as an intent whose extras are the message's data, the
// sender under "from". The service hands them to onMessageReceived (here on the main thread) and
// stops when that message is done.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null ? intent.getExtras() : null;
        if (data != null) {
            String from = data.getString("from");
            data.remove("from");
            // Main thread here; Play services' GcmListenerService calls this on a background
            // thread, where blocking work is allowed.
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(String from, Bundle data) {
    }
}
