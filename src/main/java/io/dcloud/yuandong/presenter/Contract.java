/*
 * Groups empty marker interfaces that tie presenters and views to base contracts.
 */
package io.dcloud.yuandong.presenter;

public interface Contract {
    interface BasePresenter extends IPresenter {

    }

    interface BaseView extends IView {

    }
}
