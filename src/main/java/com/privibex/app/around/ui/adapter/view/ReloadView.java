/*
 * Single-method contract through which a caller asks a view to refresh.
 */
package com.privibex.app.around.ui.adapter.view;

public interface ReloadView {
    void refresh();
}
