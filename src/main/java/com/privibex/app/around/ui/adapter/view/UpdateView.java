/*
 * Contract for a view that updates one item by position or refreshes as a whole.
 */
package com.privibex.app.around.ui.adapter.view;

public interface UpdateView {
    void update(int position);
    void refresh();
}
