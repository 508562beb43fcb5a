/*
 * Reads both views from the activity when constructed, so they must already be bound before this
 * watcher is created.
 */
package com.privibex.app.around.ui.activity;

/**
 * Enables the deleteButton only while the reasonInput holds non-whitespace text.
 */
class DeleteAccountTextWatcher extends NonBlankInputWatcher {

    DeleteAccountTextWatcher(DeleteAccountActivity activity) {
        super(activity.reasonInput, activity.deleteButton);
    }
}
