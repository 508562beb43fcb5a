/*
 * Contract for a source that registers and unregisters listeners which are handed search text
 * through search.
 */
package com.privibex.app.around.ui.fragment.callback;

/**
 * source of search text
 */
public interface SearchSource {
    void addListener(SearchListener listener);

    void removeListener(SearchListener listener);

    interface SearchListener {
        void search(String text);
    }
}
