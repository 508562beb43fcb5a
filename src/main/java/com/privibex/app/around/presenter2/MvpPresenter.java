/*
 * Generic presenter contract that attaches and detaches one view type and returns the attached
 * view; MvpView is an empty marker type.
 */
package com.privibex.app.around.presenter2;

public interface MvpPresenter<T extends MvpPresenter.MvpView> {

    void attachView(final T mvpView);
    void detachView();

    T getMvpView();


    interface MvpView { }
}
