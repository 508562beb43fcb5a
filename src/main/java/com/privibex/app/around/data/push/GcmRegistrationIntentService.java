/*
 * Handles each start intent the same way: fetch the token, build a PushRegistration with the
 * current user's uid, send it, and log any failure. dataManager is injected in onCreate, before
 * any intent is handled.
 */
package com.privibex.app.around.data.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.model.PushRegistration;
import com.privibex.app.around.model.User;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Started by MainActivity once Play services are there: asks Play services for this device's GCM
 * push token and posts it for the signed-in user (POST /v2/users/me/pushtoken). Runs on the
 * IntentService worker thread, so the request is made synchronously.
 */
public class GcmRegistrationIntentService extends IntentService {

    /**
     * Set by the app component in onCreate; used only for the token request.
     */
    @Inject
    ArticleRepository dataManager;

    public GcmRegistrationIntentService() {
        super("GcmRegistrationIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AroundApplication.get(this).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // Blocks on the network and may throw IOException, which is caught below.
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            User user = AroundApplication.user();
            // With no signed-in user, the token is fetched but not sent.
            if (user == null) {
                return;
            }
            PushRegistration registration = new PushRegistration();
            registration.setUid(user.getUid());
            registration.setPushToken(token);
            Response<Void> response = dataManager.registerPushToken(registration).execute();
            // A failed response is only logged; nothing is retried or stored, so the next start of
            // the service is the next attempt.
            if (!response.isSuccessful()) {
                Log.e(AroundConfig.TAG, "push token registration failed: " + response.code());
            }
        } catch (IOException e) {
            Log.e(AroundConfig.TAG, "push token registration failed", e);
        }
    }
}
