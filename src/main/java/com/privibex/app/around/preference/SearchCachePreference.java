/*
 * Lazily created singleton over BasePreferences whose reads and writes all go to a store named
 * after this class's fully qualified name; SearchCacheKey lists key names for it.
 */
package com.privibex.app.around.preference;

public class SearchCachePreference extends BasePreferences {
    private static SearchCachePreference instance;

    private SearchCachePreference() {

    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it keeps
     * two racing threads from both constructing one.
     */
    public static SearchCachePreference getInstance() {
        if(instance == null) {
            synchronized (SearchCachePreference.class) {
                if(instance == null) {
                    instance = new SearchCachePreference();
                }
            }
        }
        return instance;
    }

    @Override
    String getPreferenceName() {
        return "com.privibex.app.around.preference.SearchCachePreference";
    }

    public enum SearchCacheKey {
        SEARCH_LOG,
        HASHTAG,
        PLACE
    }
}
