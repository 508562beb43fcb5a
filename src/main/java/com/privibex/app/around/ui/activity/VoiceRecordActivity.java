/*
 * Records a single voice clip to a cache file, lets the user play it back, re-record it, or return
 * it to the caller, all driven by one round button. The injected MediaRecordManager does the
 * capture and playback, while a RecordCountDownTimer ticking every 100 ms drives the progress
 * ring, the elapsed-time text and, during recording, the volume pulse. hasRecording,
 * recordedDuration and the single countDownTimer are shared by the record, playback and reset
 * paths. Each path cancels any running timer before starting its own. A clip must exceed 3000 ms
 * before it can be posted, and leaving with such a clip asks for confirmation first. On success
 * the file path and duration are returned as intent extras, and every exit goes through finish,
 * which releases the recorder.
 */
package com.privibex.app.around.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.MediaRecordManager;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.lib.widget.CircleProgressIndicator;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

/**
 * 보이스 레코드 액티비티
 */
public class VoiceRecordActivity extends BaseActivity {

    /**
     * 본문 영역 높이
     */
    public static final String BODY_HEIGHT = "body_height";

    /**
     * 녹음 파일 경로
     */
    public static final String FILE_NAME = "file_name";

    /**
     * 녹음 시간
     */
    public static final String DURATION = "duration";

    /**
     * Injected in onCreate before initViews, so the record, playback and lifecycle methods assume
     * it is already set.
     */
    @Inject
    MediaRecordManager recorder;

    private TextView timeView;

    private View resetButton;

    private View postButton;

    TextView recordIcon;

    CircleProgressIndicator progressIndicator;

    private View volumeView;

    private int recordColor, stopColor;

    /**
     * Created in initViews; message 256 is the only one handled and it shrinks the volume view
     * back after a loud sample.
     */
    private MessageHandler mHandler;
    /**
     * Holds the activity only weakly, so delayed messages still queued after the activity is gone
     * do nothing.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<VoiceRecordActivity> activityRef;
        MessageHandler(VoiceRecordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            VoiceRecordActivity activity = activityRef.get();
            if(activity == null)
                return;
            if(msg != null && msg.what == 256) {
                if(activityRef.get() != null)
                    activityRef.get().animateVolumeScale();
            }
        }
    }

    /**
     * Animates volumeView's scale back to 1 over 250 ms; it is started by the handler 150 ms after
     * a peak.
     */
    private ValueAnimator volumeAnimator;
    private String filePath;
    private String guideText;

    MessageDialog dialog;

    // 녹음 카운트다운 타이머
    private RecordCountDownTimer countDownTimer = null;
    /**
     * True only once a recording finished with a positive duration; it decides whether the button
     * plays or records.
     */
    boolean hasRecording = false;
    /**
     * Milliseconds; while recording it follows the timer's elapsed time, after stopping it takes
     * the value returned by stopRecording.
     */
    private long recordedDuration = 0;
    private Visualizer visualizer;
    /**
     * The last computed scale level, used to let a louder sample interrupt the shrink animation.
     */
    private float volumeScale = 1f;
    /**
     * Overwritten in onCreate from the configured maximum in seconds; the default of 5 minutes is
     * 300000 ms.
     */
    private int maxDurationMs = 5 * 60 * 1000;
    /**
     * Time of the last too-short toast, so that warning appears at most once per 2 seconds.
     */
    private long lastToastTime = 0;

    /**
     * Cancels the timer first so neither onTick nor onFinish can re-enter after the stop. A
     * positive duration from stopRecording turns the button into play and enables reset and post;
     * anything else shows a failure toast and returns to the empty state.
     */
    private void finishRecording() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        recordedDuration = recorder.stopRecording();
        if(recordedDuration > 0) {
            hasRecording = true;
            AppLog.debug("complete record - duration = "+recordedDuration);
            resetButton.setEnabled(true);
            recordIcon.setText(R.string.fa_play);
            postButton.setEnabled(true);
            progressIndicator.setValue(0f);
        }
        else {
            ToastUtil.show(R.string.failed_recording);
            resetRecording();
        }
    }

    /**
     * The countdown runs over the clip's length so the ring and time text track playback; the
     * visualizer starts only if the recorder reports it is playing.
     */
    final void startPlayback() {
        if(recordedDuration <= 0) {
            return;
        }

        recordIcon.setText(R.string.fa_stop);
        startCountDown(recordedDuration);
        timeView.setText(R.string.start_time);
        startVisualizer();
    }

    /**
     * Stops playback and shows the clip's total length again; 75500 ms gives s = 15 and m = 1,
     * shown as "01:15". Minutes wrap at 60, so only clips under an hour show correctly.
     */
    final void stopPlayback() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        releaseVisualizer();
        recorder.stopPlaying();

        resetButton.setEnabled(true);
        recordIcon.setText(R.string.fa_play);

        if(recordedDuration > 0) {
            final long s = (recordedDuration /1000) %60;
            final long m = (recordedDuration /(1000*60)) %60;
            String value = String.format(Locale.getDefault(),"%02d:%02d", m, s);
            timeView.setText(value);
        }
        progressIndicator.postDelayed(() -> progressIndicator.setValue(0f), 100);
    }

    /**
     * Returns the screen to its initial empty state: no timer, no visualizer, no playback or
     * recording, guide text shown, reset and post disabled and the volume view at normal size.
     */
    final void resetRecording() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        releaseVisualizer();
        recorder.stopPlaying();

        recordedDuration = 0;
        hasRecording = false;
        recorder.stopRecording();

        timeView.setText(guideText);
        recordIcon.setText(R.string.fa_record);
        recordIcon.setTextColor(recordColor);

        progressIndicator.setVisibility(View.GONE);
        progressIndicator.setValue(0f);

        resetButton.setEnabled(false);
        postButton.setEnabled(false);

        recordedDuration = 0;

        volumeView.setScaleX(1f);
        volumeView.setScaleY(1f);
    }

    /**
     * Capture runs at half the device's maximum rate with the largest capture size, requesting FFT
     * data only, not waveform data. A session id of 0 means there is no playback session to attach
     * to, so no visualizer is created.
     */
    private void startVisualizer() {
        if( !recorder.isPlaying() )
            return;

        releaseVisualizer();

        // 캡처 주기 결정.
        int rate = Visualizer.getMaxCaptureRate() / 2;

        int id = recorder.getAudioSessionId();

        if(id != 0) {
            visualizer = new Visualizer(recorder.getAudioSessionId());
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            VoiceRecordVisualizerListener listener = new VoiceRecordVisualizerListener(this);
            visualizer.setDataCaptureListener(listener, rate, false, true);
            visualizer.setEnabled(true);
        }
    }

    /**
     * The visualizer is released explicitly only below Android M. Any exception while disabling it
     * is swallowed, and the field is always cleared so the next start creates a fresh one.
     */
    final void releaseVisualizer() {
        if(visualizer != null) {
            try {
                visualizer.setEnabled(false);
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    visualizer.release();
                }
            }
            catch(Exception ex) {
                // intentionally unused
            }
            finally {
                visualizer = null;
            }
        }
    }

    /**
     * The caller receives the cache file path under FILE_NAME and the length in milliseconds under
     * DURATION.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(VoiceRecordActivity.FILE_NAME, filePath);
        data.putExtra(VoiceRecordActivity.DURATION, recordedDuration);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Every exit path, including the dialog and close button, ends here, so the visualizer and
     * recorder are released once on the way out.
     */
    @Override
    public void finish() {
        releaseVisualizer();
        recorder.release();

        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Back only asks for confirmation when a finished clip longer than 3000 ms would be lost;
     * otherwise it leaves directly.
     */
    @Override
    public void onBackPressed() {
        if(hasRecording && (recordedDuration > 3000)) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // Injection must come before initViews and the lifecycle callbacks, which all use
        // recorder.
        activityComponent().inject(this);

        // The screen stays on so a long recording is not cut off by the display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_voice_record);

        // 전체화면 전환인 경우 상단 영역따로 처리.
        if(Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // 이 액티비티의 높이를 조절한다.
        int height = 0;
        Intent intent = getIntent();
        if(intent != null) {
            height = getIntent().getIntExtra(VoiceRecordActivity.BODY_HEIGHT, 0);
        }

        // The body height comes from the BODY_HEIGHT extra but is never smaller than the keyboard
        // height dimension, so a missing extra (0) falls back to that minimum.
        int minHeight = (int)getResources().getDimension(R.dimen.keyboard_height);
        if(height < minHeight) {
            height = minHeight;
        }
        final View body = findViewById(R.id.rl_body);
        body.getLayoutParams().height = height;

        // Seconds from the app config become milliseconds; 60 gives 60000.
        maxDurationMs = AroundApplication.config().getVoice_max_duration_sec()*1000;
        initViews();
    }

    /**
     * Leaving the screen mid-recording finishes the recording, so the clip up to that point is
     * kept if its duration is positive.
     */
    @Override protected void onPause() {
        if( recorder.isRecording() ) {
            finishRecording();
        }
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        if(progressIndicator != null) {
            progressIndicator.setValue(0f);
        }
    }

    /**
     * 보이스 녹음 관련.
     * @param duration  녹음 시간 정보.
     */
    public void recordingUpdate(long duration) {
        // The volume pulse is updated only while recording. The time text below is updated on
        // every call, so playback ticks refresh it too.
        if(recorder.isRecording()) {
            recordedDuration = duration;
            int amp = recorder.getAmplitude();
            // Amplitude up to 32768 maps to a scale of 1 to 1.4; 16384 gives 1.2. Only samples
            // above 3000 (about 1.037) move the view.
            float volLevel = (((float)amp / 32768) * 0.4f) + 1f;
            if(amp > 3000) {
                // A louder sample, or an idle animator, sets the scale at once. Removing message
                // 256 and posting it again restarts the 150 ms wait, so the view only shrinks
                // after a pause between peaks.
                if(volLevel >= volumeScale || !volumeAnimator.isRunning()) {
                    volumeView.setScaleX(volLevel);
                    volumeView.setScaleY(volLevel);
                    mHandler.removeMessages(256);
                    mHandler.sendEmptyMessageDelayed(256, 150);
                }
            }
            volumeScale = volLevel;
        }

        // Elapsed milliseconds become mm:ss; 125000 gives m = 2 and s = 5, shown as "02:05".
        long s = (duration/1000)%60;
        long m = (duration/(1000*60))%60;
        String time = String.format(Locale.getDefault(), "%02d:%02d", m, s);
        timeView.setText(time);
    }

    private void showDiscardDialog() {
        // Only one discard dialog is built at a time. Yes returns the clip as the result, and no
        // closes the screen without a result.
        if(dialog == null || !dialog.isShowing()) {
            dialog = new MessageDialog(VoiceRecordActivity.this);
            dialog.setTitle(R.string.notify);
            dialog.setMessage(getString(R.string.skip_record_file_dialog_message));
            dialog.setPositiveButton(R.string.yes, v -> {
                if(dialog != null)
                    dialog.dismiss();
                returnResult();
            });
            dialog.setNegativeButton(R.string.no, view -> {
                if(dialog != null)
                    dialog.dismiss();
                finish();
            });
            dialog.show();
        }
    }

    private void initViews() {
        // The external cache is preferred, with the internal cache as fallback. The same file name
        // is used every time, so each recording targets one path.
        if(getExternalCacheDir() != null)
            filePath = getExternalCacheDir().toString() + "/around.mp4";
        else
            filePath = getCacheDir().toString() + "/around.mp4";

        findViewById(R.id.tv_close).setOnClickListener(v -> {
            if(hasRecording && (recordedDuration > 3000)) {
                // 녹음한 게시물을 등록하기지 않은 경우 사용자 확인후 이전 화면으로 돌아갑니다.
                showDiscardDialog();
            } else {
                finish();
            }
        });

        recordColor = ContextCompat.getColor(this, R.color.voice_record);
        stopColor = ContextCompat.getColor(this, R.color.voice_stop);
        guideText = getResources().getString(R.string.voice_record_guide);

        // 안내 텍스트 뷰
        timeView = (TextView) findViewById(R.id.tv_guide);

        // 녹음 다시하기

        resetButton = findViewById(R.id.rl_re);
        resetButton.setEnabled(false);
        // Reset discards the current clip and starts a new recording straight away.
        resetButton.setOnClickListener(v -> {
            resetRecording();
            startRecording();
        });

        // 녹음 확인
        postButton = findViewById(R.id.rl_post);
        postButton.setEnabled(false);
        // Posting needs a finished clip longer than 3000 ms. A shorter one shows a toast,
        // throttled to once every 2 seconds.
        postButton.setOnClickListener(v -> {
            if (hasRecording && (recordedDuration > 3000)) {
                returnResult();
            } else if (recordedDuration <= 3000) {
                final long now = System.currentTimeMillis();
                if (now - 2000 > lastToastTime) {
                    lastToastTime = now;
                    ToastUtil.show(R.string.invalid_record_duration);
                }
            }
        });

        volumeView = findViewById(R.id.rl_record_volume);
        recordIcon = (TextView) findViewById(R.id.tv_record_icon);
        // 녹음 시작 버튼
        findViewById(R.id.rl_record_button).setOnClickListener(view -> onRecordButtonClick());

        progressIndicator = (CircleProgressIndicator) findViewById(R.id.cp_record_progress);
        progressIndicator.setPadding(0f);
        progressIndicator.setInnerRadiusRatio(0.92f);
        progressIndicator.setForegroundColor(ContextCompat.getColor(this, R.color.voice_record_progress_foreground));
        progressIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.voice_record_progress_background));
        progressIndicator.setValue(0f);

        // 녹음 시작되면 나타나는 동그란 원형 배경 애니메이션
        volumeAnimator = ObjectAnimator.ofPropertyValuesHolder(volumeView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)).setDuration(250);
        volumeAnimator.setInterpolator(new AccelerateInterpolator());

        mHandler = new MessageHandler(this);
    }

    /**
     * Cancels any running countdown before playback. The playback countdown itself is started by
     * startPlayback, not here.
     */
    private void playRecording() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if(filePath == null) {
            // 재생할 파일이 없습니다. 현재 화면을 닫은 후, 다시 이용해주시기 바랍니다.
            ToastUtil.show("재생할 파일이 없습니다. 현재 화면을 닫은 후, 다시 이용해주시기 바랍니다.");
            return;
        }

        recorder.startPlaying(filePath, new VoiceRecordPlayerListener(this));
    }

    /**
     * The failure callback shows a toast and restores the record color. The ring, stop icon and
     * countdown at maxDurationMs are set up only if the recorder reports that it is actually
     * recording after the call.
     */
    private void startRecording() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        hasRecording = false;
        recordedDuration = 0;

        recorder.startRecording(filePath, () -> {
            ToastUtil.show("녹음 기능을 사용할 수 없습니다. 잠시 후 다시 시도해주세요.");
            recordIcon.setTextColor(recordColor);
        });
        if(recorder.isRecording()) {
            progressIndicator.setVisibility(View.VISIBLE);
            recordIcon.setTextColor(stopColor);
            recordIcon.setText(R.string.fa_stop);
            startCountDown(maxDurationMs);
            timeView.setText(R.string.start_time);
            recordedDuration = 0;
        }
    }

    /**
     * One button drives three states: while recording it stops only after 3000 ms (earlier taps
     * show the throttled toast); with a finished clip it toggles playback; otherwise it starts
     * recording. The stop color and ring are applied first in every case.
     */
    private void onRecordButtonClick() {
        recordIcon.setTextColor(stopColor);
        progressIndicator.setVisibility(View.VISIBLE);

        if (recorder.isRecording()) {
            if(recordedDuration > 3000) {
                finishRecording();
            } else {
                final long now = System.currentTimeMillis();
                if(now -2000 > lastToastTime) {
                    lastToastTime = now;
                    ToastUtil.show(R.string.invalid_record_duration);
                }
            }
        }
        else if(hasRecording) {
            if(recorder.isPlaying()) {
                stopPlayback();
            }
            else {
                playRecording();
            }
        }
        else {
            startRecording();
        }
    }

    /**
     * Restarts the shrink animation from the current scale; cancelling first makes each peak begin
     * a fresh 250 ms shrink.
     */
    private void animateVolumeScale() {
        volumeView.clearAnimation();
        if(volumeAnimator != null) {
            if(volumeAnimator.isRunning())
                volumeAnimator.cancel();
            volumeAnimator.start();
        }
    }

    /**
     * Ticks every 100 ms; any previous timer is cancelled so only one drives the ring and text.
     */
    private void startCountDown(long durationMs) {
        if(countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new RecordCountDownTimer(durationMs, 100);
        countDownTimer.start();
    }

    /**
     * Uses the same scaling and pulse rule as recordingUpdate, but for an amplitude passed in by
     * the caller and without checking the recording state.
     */
    void updateVolumeLevel(int amp) {
        float volLevel = (((float)amp / 32768) * 0.4f) + 1f;
        if(amp > 3000) {
            if(volLevel >= volumeScale || !volumeAnimator.isRunning()) {
                volumeView.setScaleX(volLevel);
                volumeView.setScaleY(volLevel);
                mHandler.removeMessages(256);
                mHandler.sendEmptyMessageDelayed(256, 150);
            }
        }
        volumeScale = volLevel;
    }

    /**
     * An inner class, so its callbacks read the recorder and views of the enclosing activity
     * directly. Progress comes from its own wall-clock end time rather than from the tick
     * argument.
     */
    public class RecordCountDownTimer extends CountDownTimer {
        long totalMs;   // 전체 시간
        long endTimeMs; // 완료 예정 시간
        long intervalMs;    // 반복 간격

        /**
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param intervalInMillis The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public RecordCountDownTimer(long millisInFuture, long intervalInMillis) {
            super(millisInFuture, intervalInMillis);
            this.totalMs = millisInFuture;
            // The end time is fixed at construction; startCountDown calls start immediately
            // afterwards, so the two stay close.
            this.endTimeMs = System.currentTimeMillis() + this.totalMs;
            this.intervalMs = intervalInMillis;
        }

        /**
         * Callback fired when the time is up.
         */
        @Override public void onFinish() {
            // When the countdown ends during recording, the maximum length has been reached, so
            // the ring is filled and the recording finishes. Otherwise the ring is filled only if
            // the wall clock has actually passed the end time.
            if(recorder.isRecording()) {
                progressIndicator.setValue(1f);
                finishRecording();
            } else {
                long remain = endTimeMs - System.currentTimeMillis();
                if(remain <= 0) {
                    progressIndicator.setValue(1f);
                }
            }
        }

        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override public void onTick(long millisUntilFinished) {
            final long timestamp = System.currentTimeMillis();
            // Despite its name, remain holds the elapsed time: with a total of 300000 and 240000
            // left, it is 60000, and the ring shows 0.2.
            long remain = totalMs - (endTimeMs - timestamp);
            // Once the elapsed time reaches the total, the timer is cancelled and onFinish runs
            // directly, so the end is handled without waiting for the final callback;
            // recordingUpdate still runs after that.
            if(remain >= totalMs) {
                progressIndicator.setValue(1f);
                cancel();
                onFinish();
            } else {
                progressIndicator.setValue(1f - (float)(endTimeMs - timestamp) / (float)totalMs);
            }
            recordingUpdate(remain);
        }
    }

}
