/*
 * Shows short toasts through AroundApplication's instance, so no activity is needed. With no
 * instance, or a null message, nothing is shown.
 */
package com.privibex.app.around.util;

import android.widget.Toast;

import com.privibex.app.around.AroundApplication;

/**
 * Short toasts over the application context. Nothing is shown while there is no application
 * instance.
 */
public class ToastUtil {

    public static void show(int resId) {
        AroundApplication application = AroundApplication.getInstance();
        if (application != null) {
            // Resolves the resource text first, then passes it to the String overload and its
            // checks.
            show(application.getString(resId));
        }
    }

    public static void show(String message) {
        AroundApplication application = AroundApplication.getInstance();
        if (application != null && message != null) {
            Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
        }
    }
}
