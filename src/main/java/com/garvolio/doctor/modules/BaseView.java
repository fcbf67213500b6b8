package com.garvolio.doctor.modules;

/**
 * Lets a view receive its presenter, typed by the presenter interface T.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
