/*
 * Broadcasts any object passed to send to every current subscriber of toObservable; because it is
 * a PublishSubject, late subscribers miss earlier events. The SerializedSubject wrapper lets
 * several threads call send.
 */
package com.privibex.app.around.util;

import rx.Observable;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subjects.PublishSubject;

public class EventBus {

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public EventBus() {
    }

    public void send(Object o) {
        subject.onNext(o);
    }

    public Observable<Object> toObservable() {
        // Slow subscribers get their events queued instead of a backpressure failure.
        return subject.onBackpressureBuffer();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
