// Stand-in for Google Analytics (no Play services host here): trackers keep their hits on the
// device, in memory, and write them to logcat (tag "GAv4") at the logger's level; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    static final String TAG = "GAv4";
    /** Hits kept at most; the oldest go first. */
    private static final int MAX_KEPT_HITS = 500;

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> hits = new ArrayList<>();
    private int localDispatchPeriod = 1800;
    private boolean dryRun;
    private boolean appOptOut;

    private final Logger logger = new Logger() {
        private int level = Logger.LogLevel.WARNING;

        @Override
        public void setLogLevel(int level) {
            this.level = level;
        }

        @Override
        public int getLogLevel() {
            return level;
        }
    };

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    public Logger getLogger() {
        return logger;
    }

    /** Period in seconds between dispatches; kept for reading only, as hits never leave the device. */
    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    public int getLocalDispatchPeriod() {
        return localDispatchPeriod;
    }

    /**
     * The flag is only stored and changes nothing here, as no hit is ever sent; Google Analytics
     * then builds hits but skips sending them.
     */
    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDryRunEnabled() {
        return dryRun;
    }

    public void setAppOptOut(boolean optOut) {
        this.appOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return appOptOut;
    }

    /** The hits the trackers have sent, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(hits));
    }

    synchronized void keep(Map<String, String> hit) {
        if (appOptOut) {
            return;
        }
        hits.add(hit);
        if (hits.size() > MAX_KEPT_HITS) {
            hits.remove(0);
        }
        if (logger.getLogLevel() <= Logger.LogLevel.VERBOSE) {
            Log.v(TAG, "hit kept: " + hit);
        }
    }
}
