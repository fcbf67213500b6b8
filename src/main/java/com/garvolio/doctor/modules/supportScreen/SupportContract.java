/*
 * Pairs the support screen's view and presenter: the view forwards the typed message, and the
 * presenter reports success back.
 */
package com.garvolio.doctor.modules.supportScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface SupportContract {


    interface View extends BaseView<Presenter> {

        void showSuccessDialog();
    }

    interface Presenter extends BasePresenter {

        void onBtnSendClicked(String message);
    }
}
