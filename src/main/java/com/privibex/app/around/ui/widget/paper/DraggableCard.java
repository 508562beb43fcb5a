/*
 * A card that switches between a dragging mode and a detail mode.
 */
package com.privibex.app.around.ui.widget.paper;

public interface DraggableCard {
    boolean isDraggingMode();
    void setDraggingMode();
    void setDetailMode();
}
