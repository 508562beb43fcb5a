/*
 * Contract for a visibility-toggling view that is told about inserted item ranges or refreshed as
 * a whole.
 */
package com.privibex.app.around.ui.adapter.view;

import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;

public interface RangeInsertView extends VisibilityToggle {
    void itemRangeInserted(int startPos, int itemCount);
    void refresh();
}
