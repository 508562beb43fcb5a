/*
 * Takes inputField and sendView from the activity once; they must be bound before construction.
 */
package com.privibex.app.around.ui.activity;

/**
 * Enables the sendView only while the inputField holds non-whitespace text.
 */
class FeedbackInputWatcher extends NonBlankInputWatcher {

    FeedbackInputWatcher(FeedbackActivity activity) {
        super(activity.inputField, activity.sendView);
    }
}
