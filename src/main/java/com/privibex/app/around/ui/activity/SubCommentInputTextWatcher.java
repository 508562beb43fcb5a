/*
 * Reads inputView and postButton from the activity at construction, so both must be bound first.
 */
package com.privibex.app.around.ui.activity;

/**
 * Enables the postButton only while the inputView holds non-whitespace text.
 */
class SubCommentInputTextWatcher extends NonBlankInputWatcher {

    SubCommentInputTextWatcher(SubCommentActivity activity) {
        super(activity.inputView, activity.postButton);
    }
}
