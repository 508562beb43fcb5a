/*
 * Handles tutorial pager events and a double-press back exit. Page changes and early exits are
 * logged to analytics with one-based page numbers. The first back press shows a message and opens
 * a two-second window through a delayed handler message, and a second press inside that window
 * closes the view.
 */
package com.privibex.app.around.presenter;

import android.os.Handler;
import android.os.Message;

import com.privibex.app.around.presenter2.TutorialPresenter.TutorialView;
import com.privibex.app.around.util.Analytics;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class TutorialPresenter implements com.privibex.app.around.presenter2.TutorialPresenter {
    TutorialView view;
    private boolean backPressed = false;
    /**
     * The handler holds the presenter only weakly, so a pending delayed message does not keep a
     * discarded presenter alive.
     */
    private WeakHandler handler = new WeakHandler(this);

    @Override
    public void onFinished(int position, boolean isFinished) {
        if(!isFinished) {
            // Logged only when the user leaves before the end, with position 0 reported as page 1.
            String label = "페이지 " + (position + 1);
            Analytics.sendGaEvent("튜토리얼", "leave", label);
        }
    }

    @Override
    public void onPageSelected(int position, boolean isFinished) {
        // Position 0 gives the screen name Android-Tutorial1.
        String screenName = String.format(Locale.getDefault(), "%s%d", "Android-Tutorial", (position + 1));
        Analytics.sendGaScreen(screenName);
        if (this.view != null && isFinished) {
            this.view.hideIndicator();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backPressed) {
            // 뒤로가기 키 눌렀을 시
            backPressed = true;
            // After 2000 ms the handler clears backPressed, so a press after that starts the
            // sequence over.
            handler.sendEmptyMessageDelayed(0, 2000);
            if (this.view != null) {
                this.view.showBackPressedMessage();
            }
        } else {
            // 아무것도 안 눌렀던 시간이 2000 보다 작았을때
            if (this.view != null) {
                this.view.close();
            }
        }
    }

    private void resetBackPressed() {
        this.backPressed = false;
    }

    @Override
    public void attachView(TutorialView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public TutorialView getMvpView() {
        return this.view;
    }

    private static class WeakHandler extends Handler {
        private final WeakReference<TutorialPresenter> presenterRef;

        public WeakHandler(TutorialPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // The presenter may already have been collected, in which case the message does
            // nothing.
            TutorialPresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.resetBackPressed();
            }
        }
    }
}
