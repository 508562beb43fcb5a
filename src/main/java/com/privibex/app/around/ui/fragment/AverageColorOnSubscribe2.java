/*
 * Serves as an RxJava Observable source that computes a bitmap's average color for
 * MyStoryFragment. Each subscription runs ImageUtils.getAverageColor in call, on the thread doing
 * the subscribing, then emits exactly one Integer and completes.
 */
package com.privibex.app.around.ui.fragment;

import android.graphics.Bitmap;

import app.image.ImageUtils;

import rx.Observable;
import rx.Subscriber;

class AverageColorOnSubscribe2 implements Observable.OnSubscribe<Integer> {
    final MyStoryFragment fragment;
    final Bitmap bitmap;

    AverageColorOnSubscribe2(MyStoryFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override public void call(Subscriber<? super Integer> subscriber) {
        int color = ImageUtils.getAverageColor(bitmap, 0.3f);
        subscriber.onNext(color);
        subscriber.onCompleted();
    }
}
