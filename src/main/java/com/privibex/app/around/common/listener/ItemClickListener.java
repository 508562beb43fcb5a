/*
 * Callback for a tap on a list item, passing the tapped view and its position.
 */
package com.privibex.app.around.common.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
