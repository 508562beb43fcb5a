/*
 * Captures reasonInput and leaveButton at construction, so both must be bound on the activity
 * first or later edits hit null.
 */
package com.privibex.app.around.ui.activity;

/**
 * Enables the leaveButton only while the reasonInput holds non-whitespace text.
 */
class DeleteEmailTextWatcher extends NonBlankInputWatcher {

    DeleteEmailTextWatcher(DeleteEmailActivity activity) {
        super(activity.reasonInput, activity.leaveButton);
    }
}
