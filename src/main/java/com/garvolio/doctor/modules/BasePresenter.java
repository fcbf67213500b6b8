package com.garvolio.doctor.modules;

/**
 * Lifecycle pair a screen calls on its presenter: subscribe once the view is ready, unsubscribe on
 * teardown.
 */
public interface BasePresenter {
    void subscribe();
    default void unsubscribe() {
        BasePresenter$.unsubscribe(this);
    }
}
