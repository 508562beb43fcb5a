// Stand-in for the Google Play services InstanceID push-token client (no Play services host here):
// the instance id and each token are made on the device and kept in the app's SharedPreferences,
// so the same sender and scope get the same token until it is deleted.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFS = "com.google.android.gms.iid.stub";
    private static final String KEY_ID = "id";
    private static final String KEY_CREATED = "created";
    private static final String TOKEN_PREFIX = "token|";

    private static InstanceID instance;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();

    private InstanceID(Context context) {
        Context app = context.getApplicationContext();
        this.prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context);
        }
        return instance;
    }

    /** A stable id of this app instance, made on first use. */
    public synchronized String getId() {
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = randomString(8);
            prefs.edit().putString(KEY_ID, id).putLong(KEY_CREATED, System.currentTimeMillis()).commit();
        }
        return id;
    }

    public long getCreationTime() {
        getId();
        return prefs.getLong(KEY_CREATED, 0L);
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return getToken(authorizedEntity, scope, null);
    }

    /** The token for this sender and scope, made and stored the first time it is asked for. */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        // No main-thread check here; Play services' getToken throws IOException("MAIN_THREAD")
        // when called on the main thread.
        if (authorizedEntity == null || scope == null) {
            throw new IOException("INVALID_PARAMETERS");
        }
        String key = TOKEN_PREFIX + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        // Never fails for lack of network here; the real call can throw IOException such as
        // SERVICE_NOT_AVAILABLE.
        if (token == null) {
            token = getId() + ":" + randomString(105);
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }

    public synchronized void deleteToken(String authorizedEntity, String scope) throws IOException {
        prefs.edit().remove(TOKEN_PREFIX + authorizedEntity + "|" + scope).commit();
    }

    /** Drops the id and every token; the next call makes new ones. */
    public synchronized void deleteInstanceID() throws IOException {
        prefs.edit().clear().commit();
    }

    private String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
