package com.privibex.app.around.ui.activity;

import com.privibex.app.around.model.TranscodeStatus;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps each tick to the stored target, so the transcode status is requested once the timer fires.
 */
public final class ArticleWriteTimerFunction implements Func1<Long, Observable<TranscodeStatus>> {
    private final Observable<TranscodeStatus> target;

    public ArticleWriteTimerFunction(Observable<TranscodeStatus> target) {
        this.target = target;
    }

    // Ignores the tick value and passes the captured target through.
    @Override
    public final Observable<TranscodeStatus> call(Long obj) {
        return target;
    }
}
