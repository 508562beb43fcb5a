/*
 * Contract for a visibility-toggling view whose contents can be refreshed.
 */
package com.privibex.app.around.ui.adapter.view;

import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;

public interface ListRefreshView extends VisibilityToggle {
    void refresh();
}
