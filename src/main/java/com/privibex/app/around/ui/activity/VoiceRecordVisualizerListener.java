/*
 * Turns Visualizer FFT captures into a volume level for VoiceRecordActivity.updateVolumeLevel;
 * waveform captures produce nothing.
 */
package com.privibex.app.around.ui.activity;

import android.media.audiofx.Visualizer;

class VoiceRecordVisualizerListener implements Visualizer.OnDataCaptureListener {
    final VoiceRecordActivity activity;

    VoiceRecordVisualizerListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // Peak magnitude in dB over every 16th FFT bin, mapped onto the 0..32768 amplitude range
        double max = 0;
        for (int i = 0; i < fft.length / 16; i++) {
            int value = fft[16 * i] * fft[16 * i] + fft[16 * i + 1] * fft[16 * i + 1];
            double db = (int) (10 * Math.log10(value));
            max = db > max ? db : max;
        }
        // Offset 12 and span 28 map a peak of 12 dB to 0 and 40 dB to 32768; 26 dB gives 16384. If
        // no bin rises above 0 dB, max stays 0 and the result is -14043.
        activity.updateVolumeLevel((int) ((max - 12) / 28 * 32768));
    }
}
