package com.garvolio.doctor.modules;

public class BasePresenter$ {

    /**
     * Shared unsubscribe body for presenters; it currently does nothing.
     */
    public static void unsubscribe(BasePresenter basePresenter) {
    }
}
