/*
 * A contract for HashtagInfo items that are added at either end and read back as a list. It also
 * reports the size and accepts a maximum item count.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.HashtagInfo;

import java.util.ArrayList;

public interface ItemFeedView {
    void add(ArrayList<HashtagInfo> items);

    void addFront(ArrayList<HashtagInfo> items);

    ArrayList<HashtagInfo> getItems();

    int getSize();

    void setItemMaxSize(int maxSize);
}
