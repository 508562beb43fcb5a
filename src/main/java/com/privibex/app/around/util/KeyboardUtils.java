/*
 * Measures, shows and hides the soft keyboard for a given view. getKeyboardHeight injects tap
 * pairs at x 10, starting two pixels above the bottom of the view and moving up one row each time
 * injection throws SecurityException. The first row where injection succeeds gives the height.
 * hide calls InputMethodManager directly; show reaches it through reflection.
 */
package com.privibex.app.around.util;

import android.app.Instrumentation;
import android.content.Context;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class KeyboardUtils {
    public static int getKeyboardHeight(View view) {
        int windowHeight = view != null ? view.getHeight() : 0;
        Instrumentation instrumentation = new Instrumentation();
        int step = 0;
        int posY = windowHeight - 2;
        while (true) {
            long downTime = SystemClock.uptimeMillis();
            long eventTime = SystemClock.uptimeMillis();
            MotionEvent downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 10, posY, 0);
            MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, posY, 0);
            boolean isException = false;
            try {
                instrumentation.sendPointerSync(downEvent);
                instrumentation.sendPointerSync(upEvent);
            } catch (SecurityException e) {
                isException = true;
            }
            // Success on the starting row is retried up to 100 times, yielding between tries,
            // before the method gives up and returns 0. Success on a higher row returns
            // windowHeight - posY; for example, windowHeight 1800 with the first success at posY
            // 1000 returns 800.
            if (!isException) {
                int keyboardHeight = 0;
                if (posY == windowHeight - 2) {
                    if (step < 100) {
                        step++;
                        Thread.yield();
                        continue;
                    }
                } else if (posY > 0) {
                    keyboardHeight = windowHeight - posY;
                }
                return keyboardHeight > 0 ? keyboardHeight : 0;
            }
            // After a failure the probe moves one pixel up, and the two events are recycled.
            posY--;
            downEvent.recycle();
            upEvent.recycle();
        }
    }

    public static void hide(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void show(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Looks up showSoftInputUnchecked by reflection and calls it with flags 0 and no
            // ResultReceiver; if the lookup or the call fails, the keyboard is left as it was.
            Method hasMethod = InputMethodManager.class.getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            hasMethod.setAccessible(true);
            hasMethod.invoke(imm, 0, null);
        } catch (Exception e) {
            // hidden API may be unavailable on this platform
        }
    }
}
