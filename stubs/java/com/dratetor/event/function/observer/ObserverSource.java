// Stand-in for the maker's event library (com.dratetor.event.function.observer): a source that, once an Observer
// subscribes, emits to it synchronously through subscribe(ObserverEmitter).
package com.dratetor.event.function.observer;

public abstract class ObserverSource<T> {

    public abstract void subscribe(ObserverEmitter<T> emitter);

    public void subscribe(final Observer<T> observer) {
        subscribe(new ObserverEmitter<T>() {
            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                observer.onComplete();
            }
        });
    }
}
