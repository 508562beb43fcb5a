/*
 * Lifecycle hook for presenters that must be told when their owner is destroyed.
 */
package com.privibex.app.around.presenter2;

public interface PresenterLifecycle {

    void onDestroy();
}
