// Stand-in for Google Cloud Messaging (no Play services host here): names the scope a push token is
// asked for with InstanceID.getToken; no messages arrive from a server.
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * Does nothing here; the real close releases the client's resources.
     */
    public void close() {
    }
}
