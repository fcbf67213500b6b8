/*
 * Lifecycle contract for presenters: subscribe starts the work, and unsubscribe does nothing
 * unless overridden.
 */
package com.garvolio.doctor.modules;

public interface BasePresenter {
    void subscribe();

    default void unsubscribe() {
    }
}
