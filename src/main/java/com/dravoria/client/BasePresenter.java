/*
 * Presenter contract: takeView attaches a view of type T, dropView detaches it.
 */
package com.dravoria.client;

public interface BasePresenter<T> {
    void takeView(T view);
    void dropView();
}
