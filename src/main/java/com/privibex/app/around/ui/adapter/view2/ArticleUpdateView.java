/*
 * A contract holding HashtagInfo2 items: replace the whole list, update one item with a boolean
 * result, and report the size.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.HashtagInfo2;

import java.util.ArrayList;

public interface ArticleUpdateView {
    void set(ArrayList<HashtagInfo2> items);

    boolean update(HashtagInfo2 item);

    int getSize();
}
