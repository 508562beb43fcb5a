/*
 * Checks Android runtime permissions against the application context. When some are missing, it
 * asks the activity the application reports as current, choosing the request code by what is
 * missing. The check-only methods just read the granted state. The AndRequest methods return false
 * at once, before any answer comes, so callers wait for onRequestPermissionsResult and try again
 * there. Storage always means the read and write pair together.
 */
package com.privibex.app.around.util.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.privibex.app.around.AroundApplication;

/**
 * Runtime permission checks and requests. Request codes: 1 storage, 2 location (the application),
 * 3 record audio, 4 storage for a recording, 5 both for a recording.
 */
public class PermissionHelper {

    public static final int REQUEST_STORAGE = 1;
    public static final int REQUEST_RECORD = 3;
    public static final int REQUEST_RECORD_STORAGE = 4;
    public static final int REQUEST_RECORD_ALL = 5;

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Varargs pass-through that builds a String[] inline from single permission names, for the
     * request calls below.
     */
    public static String[] asArray(String... permissions) {
        return permissions;
    }

    /** True when every permission is granted. */
    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. An empty list grants, so
        // hasSelfPermissions(context) with no names returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; nothing happens without an activity. */
    public static void requestAllPermissions(Activity activity, String[] permissions, int requestCode) {
        // With no current activity the request is dropped and the caller still gets false, so no
        // onRequestPermissionsResult follows.
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** Runtime permissions exist from Android 6.0 (M) on. */
    public static boolean needCheck() {
        // Below API 23 permissions are granted at install. The check and request methods here do
        // not call this themselves.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermissionStorage() {
        return hasSelfPermissions(AroundApplication.getInstance(), STORAGE);
    }

    /**
     * True when storage can be used. Otherwise the current activity asks for it (code 1) and the
     * answer arrives in its onRequestPermissionsResult.
     */
    public static boolean hasPermissionStorageAndRequest() {
        if (hasPermissionStorage()) {
            return true;
        }
        requestAllPermissions(AroundApplication.getInstance().getActivity(), STORAGE, REQUEST_STORAGE);
        return false;
    }

    /** Recording needs the microphone and storage for the recorded file. */
    public static boolean hasPermissionRecord() {
        // Short-circuits: storage is read only when the microphone is granted.
        return hasSelfPermissions(AroundApplication.getInstance(), Manifest.permission.RECORD_AUDIO)
                && hasPermissionStorage();
    }

    /**
     * True when recording can start. Otherwise the current activity asks for what is missing:
     * code 3 for the microphone, 4 for storage, 5 for both.
     */
    public static boolean hasPermissionRecordAndRequest() {
        // Both states are read up front so the request below names only what is missing. For
        // example, microphone granted and storage denied asks for just the storage pair under code
        // 4.
        boolean record = hasSelfPermissions(AroundApplication.getInstance(), Manifest.permission.RECORD_AUDIO);
        boolean storage = hasPermissionStorage();
        if (record && storage) {
            return true;
        }

        Activity activity = AroundApplication.getInstance().getActivity();
        // Both missing: all three permissions go in one request under code 5, not two separate
        // requests.
        if (!record && !storage) {
            requestAllPermissions(activity, asArray(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_RECORD_ALL);
        } else if (!record) {
            requestAllPermissions(activity, asArray(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD);
        } else {
            requestAllPermissions(activity, STORAGE, REQUEST_RECORD_STORAGE);
        }
        return false;
    }
}
