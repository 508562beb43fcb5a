/*
 * Builds the relative paths of the article log endpoints by formatting the shared VERSION into
 * each one; the nested classes only group the paths.
 */
package com.privibex.app.around.common.api;

import java.util.Locale;

/**
 * Paths of the article log endpoints
 */
public class ApiUrls {
    /**
     * All three paths use this, so durations() yields "/v2/logs/articles/durations".
     */
    private static final String VERSION = "v2";

    public static class DurationUrls {
        public static String duration() {
            return String.format(Locale.US, "/%s/logs/articles/write/duration", VERSION);
        }
    }

    public static class PlayUrls {
        public static String plays() {
            return String.format(Locale.US, "/%s/logs/articles/voice/plays", VERSION);
        }
    }

    public static String durations() {
        return String.format(Locale.US, "/%s/logs/articles/durations", VERSION);
    }
}
