/*
 * Records microphone audio to a file and plays such files back, each through its own Android media
 * object. startRecording() releases any earlier recorder and player, then sets up and starts a
 * MediaRecorder step by step, and a failed step is reported through RecordListener.onStartFail().
 * stopRecording() finishes the recording, closes the file stream and returns the elapsed
 * wall-clock time. startPlaying() and stopPlaying() manage a separate MediaPlayer apart from
 * recording, and release() tears down both.
 */
package com.privibex.app.around.event;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import app.image.AppLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class MediaRecordManager {

    /**
     * Receives only start failures; a successful start has no callback.
     */
    public interface RecordListener {
        void onStartFail();
    }

    /**
     * onPlay fires after start() returns, onCompletion when the file ends, and onStartFail if
     * opening or preparing fails.
     */
    public interface PlaybackListener {
        void onStartFail();
        void onPlay();
        void onCompletion();
    }

    public static class Factory {
        public static MediaRecordManager newMediaRecordManager() {
            return new MediaRecordManager();
        }
    }

    private MediaRecordManager() {
    }

    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private FileOutputStream outputStream = null;

    private boolean recording = false;
    /**
     * Milliseconds of the last recording, or 0 after a failed stop or after release().
     */
    private long duration;
    private long startTime;

    public void startRecording(String filePath, RecordListener recordListener) {
        // Drops any previous recorder and also stops playback before the new session.
        release();
        
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source set first, then the format, output file and encoder,
            // all before prepare().
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        } catch (Exception e) {
            release();
            if (recordListener != null) {
                recordListener.onStartFail();
            }
            return;
        }

        try {
            // Falls back to the device default container if MPEG_4 is rejected; only a failure of
            // both aborts.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        } catch (Exception e) {
            try {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            } catch (Exception ex) {
                release();
                if (recordListener != null) {
                    recordListener.onStartFail();
                }
                return;
            }
        }

        // release() does not close the stream, so one left from an earlier session is closed here
        // before the file is reopened.
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException ignored) {
            }
        }
        try {
            // append=false truncates any existing file at filePath.
            outputStream = new FileOutputStream(filePath, false);
            recorder.setOutputFile(outputStream.getFD());
        } catch (Exception e) {
            release();
            if (recordListener != null) {
                recordListener.onStartFail();
            }
            return;
        }

        try {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } catch (Exception e) {
            try {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            } catch (Exception ex) {
                release();
                if (recordListener != null) {
                    recordListener.onStartFail();
                }
                return;
            }
        }
        try {
            // Sampling rate and bit rate are optional; a rejected value keeps the recorder default
            // and does not abort.
            recorder.setAudioSamplingRate(44100);
        } catch (Exception ignored) {
        }
        try {
            recorder.setAudioEncodingBitRate(64000);
        } catch (Exception ignored) {
        }

        try {
            recorder.prepare();
        } catch (Exception e) {
            AppLog.error("MediaRecordManager", "prepare() failed");
            release();
            if (recordListener != null) {
                recordListener.onStartFail();
            }
            return;
        }
        try {
            recorder.start();
        } catch (Exception e) {
            AppLog.error("MediaRecordManager", "start() failed");
            release();
            if (recordListener != null) {
                recordListener.onStartFail();
            }
            return;
        }
        // Set only after start() succeeds, so isRecording() and getAmplitude() never report a
        // half-configured recorder.
        recording = true;
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns the elapsed wall-clock time: started at 1000 ms and stopped at 4500 ms gives 3500.
     * If stop() throws, 0 is returned and recorder stays non-null for release(). With no recorder,
     * the previous duration value is returned.
     */
    public long stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
                duration = System.currentTimeMillis() - startTime;
            } catch (Exception e) {
                AppLog.error("MediaRecordManager", "recording failed");
                duration = 0;
            }
        }
        // The file is closed only after stop(), which writes the end of the MP4 into it.
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException ignored) {
            }
        }
        recording = false;
        return duration;
    }

    public void startPlaying(String filePath, PlaybackListener playbackListener) {
        // Releasing first means a new MediaPlayer is created on every call.
        stopPlaying();

        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            player.setDataSource(filePath);
            // prepare() is synchronous, so this call blocks until the file is ready.
            player.prepare();
            player.start();
            if(playbackListener != null){
                playbackListener.onPlay();
                // The completion listener is set only when a listener is given.
                player.setOnCompletionListener(p -> playbackListener.onCompletion());
            }
        } catch (Exception e) {
            AppLog.error("MediaRecordManager", "prepare() failed");
            if (playbackListener != null) {
                playbackListener.onStartFail();
            }
        }
    }

    public void stopPlaying() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception ignored) {
            } finally {
                player = null;
            }
        }
    }

    /**
     * Resets duration, so a stopRecording() afterwards returns 0.
     */
    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                AppLog.debug("MediaRecordManager", "release failed");
            }
        }
        duration = 0;
        recording = false;
        recorder = null;

        stopPlaying();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isRecording() {
        return recording;
    }

    public int getAudioSessionId(){
        if(player != null){
            return player.getAudioSessionId();
        }
        return 0;
    }

    /**
     * Returns 0 unless recording; getMaxAmplitude() reports the peak since its previous call.
     */
    public int getAmplitude() {
        int result = 0;
        if (recording && recorder != null) {
            result = recorder.getMaxAmplitude();
        }
        return result;
    }
}
