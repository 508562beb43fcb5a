package com.privibex.app.around.host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in API server of stubs/ on a free port of this machine before the first test of a test JVM,
 * and points the app's server setting (the system property around.server) at it.
 */
public class ServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("around.server", apiserver.ApiServer.start());
    }
}
