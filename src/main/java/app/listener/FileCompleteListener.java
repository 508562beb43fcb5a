/*
 * Callback receiving a finished download's file, or null when it failed.
 */
package app.listener;

import java.io.File;

public interface FileCompleteListener {

    public void onComplete(File file);

}
