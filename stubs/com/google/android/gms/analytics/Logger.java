// Stand-in for the Google Analytics logger (no Play services host here): sets how much the
// stand-in GoogleAnalytics writes to logcat about the hits it keeps.
package com.google.android.gms.analytics;

public interface Logger {

    final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int INFO = 1;
        public static final int WARNING = 2;
        public static final int ERROR = 3;

        private LogLevel() {
        }
    }

    void setLogLevel(int level);

    int getLogLevel();
}
