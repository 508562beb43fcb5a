/*
 * Single callback invoked when a single tap is released, with no arguments.
 */
package com.privibex.app.around.common.listener;

public interface SingleTapListener {
    void onSingleTapUp();
}
