/*
 * A process-wide event bus: post pushes any object into one shared subject, and
 * toObservable(Class) gives subscribers only the events of the type they ask for. Subscribers see
 * only events posted after they subscribe.
 */
package com.alnenia.callout.rx.bus;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus2 {

    /**
     * volatile makes the double-checked locking in getDefault publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus2 INSTANCE;
    private final Subject<Object> bus;

    private RxBus2() {
        // toSerialized makes post calls from several threads reach subscribers one at a time.
        bus = PublishSubject.create().toSerialized();
    }

    public static RxBus2 getDefault() {
        if (INSTANCE == null) {
            synchronized (RxBus2.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RxBus2();
                }
            }
        }
        return INSTANCE;
    }

    public void post(Object o) {
        bus.onNext(o);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // isInstance also admits subclasses of eventType, and cast then narrows the stream to T.
        return bus.filter(o -> eventType.isInstance(o)).cast(eventType);
    }

    public Observer<Object> toObservable() {
        return bus;
    }

}
