// Stand-in for the maker's event library (com.dratetor.event.function.observer): what an ObserverSource emits through.
package com.dratetor.event.function.observer;

public interface ObserverEmitter<T> {

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
