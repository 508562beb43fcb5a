/*
 * A contract that replaces its content with a list of Place items and reports the size.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.Place;

import java.util.ArrayList;

public interface StoryItemView {
    void set(ArrayList<Place> places);

    int getSize();
}
