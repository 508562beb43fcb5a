package com.privibex.app.around.util;

import n.Observable;
import n.j.SerializedSubject;
import n.j.Subject;
import n.j.d_2;

public class EventBus {

    /**
     * SerializedSubject lets send() be called from several threads.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(d_2.create());

    public EventBus() {
    }

    public void send(Object o) {
        subject.onNext(o);
    }

    public Observable<Object> toObservable() {
        // Subscribers that fall behind get events buffered, not dropped.
        return subject.onBackpressureBuffer();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
