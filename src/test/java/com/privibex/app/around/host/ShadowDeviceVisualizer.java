/*
 * Gives Visualizer's static limits fixed values under Robolectric: capture sizes from 128 to 1024
 * and a maximum capture rate of 20000. Code that sizes or schedules capture from these limits then
 * gets usable numbers instead of null and zero.
 */
package com.privibex.app.around.host;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Host setting for Robolectric: the audio effect's static limits are native and come back empty here (null range,
 * rate 0); this answers them as a device's audio stack does.
 */
@Implements(Visualizer.class)
public class ShadowDeviceVisualizer extends ShadowVisualizer {
    @Implementation
    protected static int[] getCaptureSizeRange() {
        // The first element is the smallest capture size and the second the largest, as in the
        // platform's range array.
        return new int[] {128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
