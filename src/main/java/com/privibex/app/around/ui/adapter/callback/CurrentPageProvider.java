/*
 * A single callback that reports the current page as an int.
 */
package com.privibex.app.around.ui.adapter.callback;

public interface CurrentPageProvider {
    int currentPage();
}
