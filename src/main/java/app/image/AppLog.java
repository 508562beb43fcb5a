/*
 * Static logging wrapper over android.util.Log. The d, i and v calls log only after init has
 * turned them on, while e and w always log. The e and w calls also prefix the message with the
 * caller's simple class name and line number, read from a new Throwable's stack trace. The static
 * stackDepth picks which stack frame is read: the one-argument and error wrappers set it to 2 so
 * that their own frame is skipped, and e(tag, msg) and w(tag, msg) reset it to 1 when they finish.
 */
package app.image;

import android.util.Log;

public class AppLog {
    /**
     * Tag used by every overload without a tag argument until init replaces it.
     */
    private static String TAG = "DEBUG";
    private static boolean enabled = false;
    /**
     * Index into the Throwable stack trace built in e(tag, msg) and w(tag, msg). Frame 0 is that
     * method itself and 1 is its direct caller, so wrappers raise it to 2 to reach their own
     * caller.
     */
    private static int stackDepth = 1;

    public static void init(String tag, boolean enable) {
        TAG = tag;
        enabled = enable;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void e(String msg) {
        // Example: Foo.bar calls e(msg), which calls e(tag, msg). The frames are [e(tag, msg),
        // e(msg), Foo.bar], so index 2 reports Foo.bar.
        stackDepth = 2;
        e(TAG, msg);
    }

    public static void w(String msg) {
        stackDepth = 2;
        w(TAG, msg);
    }

    public static void w(String msg, boolean condition) {
        if (condition) {
            stackDepth = 2;
            w(TAG, msg);
        } else {
            // A false condition logs the message unformatted, with no caller prefix and no check
            // of enabled.
            Log.w(TAG, msg);
        }
    }

    /** Same as d(msg). */
    public static void debug(String msg) {
        d(TAG, msg);
    }

    /** Same as d(tag, msg). */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    /** Same as e(msg). */
    public static void error(String msg) {
        stackDepth = 2;
        e(TAG, msg);
    }

    /** Same as e(tag, msg). */
    public static void error(String tag, String msg) {
        stackDepth = 2;
        e(tag, msg);
    }

    /** Same as w(msg, condition). */
    public static void warnIf(String msg, boolean condition) {
        if (condition) {
            stackDepth = 2;
            w(TAG, msg);
        } else {
            Log.w(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        try {
            Throwable thr = new Throwable();
            // If the stack trace is shorter than stackDepth + 1, the exception is swallowed and
            // the message is logged unchanged.
            msg = String.format("code : %s, line : %d, type : %s",
                    MediaUtils.getSimpleClassName(thr.getStackTrace()[stackDepth]),
                    thr.getStackTrace()[stackDepth].getLineNumber(),
                    msg);
        } catch (Exception ignore) {
        } finally {
            // Runs even on failure, so a later direct call to e(tag, msg) reports its own caller.
            stackDepth = 1;
        }

        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        try {
            Throwable thr = new Throwable();
            msg = String.format("code : %s, line : %d, type : %s",
                    MediaUtils.getSimpleClassName(thr.getStackTrace()[stackDepth]),
                    thr.getStackTrace()[stackDepth].getLineNumber(),
                    msg);
        } catch (Exception ignore) {
        } finally {
            stackDepth = 1;
        }

        Log.w(tag, msg);
    }
}
