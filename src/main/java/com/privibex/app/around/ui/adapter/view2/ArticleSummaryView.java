/*
 * A contract that replaces its content with a list of SearchLog entries and reports the size.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.SearchLog;

import java.util.ArrayList;

public interface ArticleSummaryView {
    void set(ArrayList<SearchLog> suggestion);

    int getSize();
}
