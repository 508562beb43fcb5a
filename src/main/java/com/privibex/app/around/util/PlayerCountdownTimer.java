/*
 * Drives a remaining-time label and circular progress indicators from a media player while
 * Android's CountDownTimer ticks. Set the optional views with the chained setters before calling
 * start. Each tick reads the remaining time from the player, not from the timer, and cancels the
 * timer once the player is null or not playing. dead stops all further view updates but leaves the
 * ticks and their cancel check running.
 */
package com.privibex.app.around.util;

import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.lib.widget.CircleProgressIndicator;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PlayerCountdownTimer extends CountDownTimer {
    /**
     * Public and mutable; onTick also uses it to push the progress value two intervals ahead.
     */
    public static long INTERVAL = 100;

    private final long totalMillis;
    private final MediaPlayManager videoPlayer;
    private TextView timeView;
    private CircleProgressIndicator progressView;
    private CircleProgressIndicator innerProgressView;
    private View rootView;

    /**
     * Smallest remaining time shown so far, with 0 meaning none yet; it keeps the label from
     * counting back up when the player reports an earlier position.
     */
    private long cappedRemaining = 0;
    private String header = "";
    private boolean running = true;

    public PlayerCountdownTimer(long totalMillis, long intervalMills, MediaPlayManager video) {
        super(totalMillis, intervalMills);
        this.totalMillis = totalMillis;
        this.videoPlayer = video;
    }

    public final PlayerCountdownTimer timeView(TextView view) {
        this.timeView = view;
        return this;
    }

    public final PlayerCountdownTimer progress(CircleProgressIndicator progress) {
        this.progressView = progress;
        return this;
    }

    public final PlayerCountdownTimer innerProgress(CircleProgressIndicator progress) {
        this.innerProgressView = progress;
        return this;
    }

    public final PlayerCountdownTimer rootView(View v) {
        this.rootView = v;
        return this;
    }

    /**
     * A null header is stored as an empty string, so the label never starts with "null".
     */
    public final PlayerCountdownTimer addHeader(String header) {
        if (header == null)
            this.header = "";
        else
            this.header = header;

        return this;
    }

    @Override
    public void onFinish() {
        if (timeView != null && running) {
            // Shows totalMillis as minutes and seconds, not zero; the % 60 drops whole hours, so
            // 3725000 ms shows as 02:05.
            long sec = TimeUnit.MILLISECONDS.toSeconds(totalMillis);
            long elapsedSec = sec % 60;
            long elapsedMin = (sec / 60) % 60;
            timeView.setText(String.format(Locale.getDefault(), "%s%02d:%02d", header, elapsedMin, elapsedSec));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (videoPlayer != null && videoPlayer.isPlaying()) {

            long nativeRemaining = videoPlayer.getDuration() - videoPlayer.getCurrentPosition();

            // Example: if the last value shown was 5000 and the player now reports 5300 remaining,
            // the label stays at 5000.
            if (cappedRemaining > 0 && nativeRemaining > cappedRemaining) {
                nativeRemaining = cappedRemaining;
            }

            cappedRemaining = nativeRemaining;

            long sec = TimeUnit.MILLISECONDS.toSeconds(nativeRemaining);
            // A remainder under a second, such as 400 ms, is shown as 00:01 rather than 00:00
            // while time is still left.
            if (sec <= 0 && nativeRemaining > 0) sec = 1;


            if (running) {
                if (timeView != null) {
                    long elapsedSec = sec % 60;
                    long elapsedMin = (sec / 60) % 60;

                    if (rootView != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            // On API 11 and above, the label changes only while rootView has zero
                            // translation on both axes.
                            if (rootView.getTranslationX() == 0 && rootView.getTranslationY() == 0) {
                                timeView.setText(String.format(Locale.getDefault(), "%s%02d:%02d", header, elapsedMin, elapsedSec));
                            }
                        } else {
                            timeView.setText(String.format(Locale.getDefault(), "%s%02d:%02d", header, elapsedMin, elapsedSec));
                        }
                    } else {
                        timeView.setText(String.format(Locale.getDefault(), "%s%02d:%02d", header, elapsedMin, elapsedSec));
                    }
                }

                if (progressView != null || innerProgressView != null) {
                    // Fraction played, shifted forward by two intervals (200 ms at the default);
                    // for example, position 4800 of 10000 gives 0.5.
                    float per = (float) (videoPlayer.getCurrentPosition() + INTERVAL * 2) / videoPlayer.getDuration();
                    if (progressView != null)
                        progressView.setValue(per);
                    if (innerProgressView != null)
                        innerProgressView.setValue(per);
                }
            }
        } else {
            // After cancel no more ticks arrive until start is called again.
            cancel();
        }
    }

    /**
     * Only blocks view updates; ticks go on, and so does the cancel check when playback stops.
     */
    public void dead() {
        running = false;
    }
}
