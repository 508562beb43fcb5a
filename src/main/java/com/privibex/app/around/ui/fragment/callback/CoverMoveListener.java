/*
 * Callback reporting a cover move as the latest change, delta, together with totalMoved.
 */
package com.privibex.app.around.ui.fragment.callback;

public interface CoverMoveListener {
    void onCoverMoved(int delta, int totalMoved);
}
