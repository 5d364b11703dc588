// Stand-in for the maker's event library (com.dratetor.event.function.observer): what an ObserverSource reports to.
package com.dratetor.event.function.observer;

public interface Observer<T> {

    void onNext(T value);

    void onError(Throwable e);

    void onComplete();
}
