/*
 * Opens the soft keyboard on a hidden input, measures how far it shrinks the window's visible
 * frame, and reports the result through the static listener. onCreate records the keyboard-free
 * height once the container is laid out, shows the keyboard and registers a layout listener. Each
 * layout pass calls measureKeyboardHeight, which reports the current height and starts a
 * checkKeyboardHeight chain. finish reports success or failure once, whether it is reached through
 * a stable reading or the 10-second timer.
 */
package com.privibex.app.around.ui.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.privibex.app.around.R;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.lib.widget.EditTextPlus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CalculateKeyboardHeightActivity extends BaseActivity {
    public interface SizeChangedListener {
        void onSizeChanged(int height);
        void onFinished(int keyboardHeight);
        void onFailed();
    }

    /**
     * Set by the caller before this activity starts; finish clears it after reporting, so at most
     * one onFinished or onFailed reaches it.
     */
    public static SizeChangedListener sSizeChangedListener;

    private View containerView;
    private Subscription subscription;
    private int keyboardHeight = 0;
    private int initialHeight;
    private boolean heightStable = false;


    private void measureKeyboardHeight() {
        final Rect rect = new Rect();
        containerView.getWindowVisibleDisplayFrame(rect);
        // The keyboard height is the shrink of the visible frame: an initial height of 1800 and a
        // frame of 1000 give 800.
        keyboardHeight = initialHeight - (rect.bottom - rect.top);

        if (sSizeChangedListener != null) {
            sSizeChangedListener.onSizeChanged(keyboardHeight);
        }

        // Every layout pass starts a new chain at count 0, so several chains can be pending at
        // once.
        checkKeyboardHeight(0);
    }

    // Re-measures every 100 ms; once the height has stayed the same (and at least 300 px)
    // over several checks, the measurement counts as stable and the activity finishes.
    private void checkKeyboardHeight(final int count) {
        if (containerView == null) {
            return;
        }
        containerView.postDelayed(() -> {
            Rect rect = new Rect();
            containerView.getWindowVisibleDisplayFrame(rect);
            int height = rect.bottom - rect.top;
            int measured = initialHeight - height;
            // Compares against the value from the latest measureKeyboardHeight; a mismatch or a
            // height under 300 ends this chain without reposting, and the next layout pass starts
            // a fresh one. Counts 0 to 3 mean four matching checks, about 400 ms, before
            // finishing.
            if (keyboardHeight == measured && keyboardHeight >= 300) {
                if (count < 3) {
                    checkKeyboardHeight(count + 1);
                } else {
                    heightStable = true;
                    finish();
                }
            }
        }, 100);
    }

    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.finish();

        if (sSizeChangedListener != null) {
            if (heightStable) {
                sSizeChangedListener.onFinished(keyboardHeight);
            } else {
                sSizeChangedListener.onFailed();
            }
            // Clearing here keeps a later finish call, from the timer or another chain, from
            // reporting a second time.
            sSizeChangedListener = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_keyboard_height);

        // These layout flags exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        EditTextPlus et_input = (EditTextPlus) findViewById(R.id.et_input);
        // Registers an empty back-key handler on the input.
        et_input.setOnEditTextBackListener(() -> {});
        containerView = findViewById(R.id.container);
        // Posting delays the first measurement until the container has been laid out, before the
        // keyboard is shown, so the frame height excludes the keyboard.
        containerView.post(() -> {
            Rect rect = new Rect();
            containerView.getWindowVisibleDisplayFrame(rect);
            initialHeight = rect.bottom - rect.top;

            KeyboardUtils.show(findViewById(R.id.et_input));

            containerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> measureKeyboardHeight());
        });

        // Time limit: after 10 seconds finish runs anyway and, unless a stable height was reached,
        // reports onFailed. Timer errors are ignored.
        subscription = Observable.timer(10, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(idx -> finish(), e -> {});
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {}

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consumes every touch without passing it to any view.
        return true;
    }
}
