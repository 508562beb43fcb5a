/*
 * Runnable that scrolls ImagePickerActivity's image grid back to its first item by selecting
 * position 0.
 */
package com.privibex.app.around.ui.activity;

class ImagePickerResetRunnable implements Runnable {
    private final ImagePickerActivity activity;

    ImagePickerResetRunnable(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageGrid.setSelection(0);
    }
}
