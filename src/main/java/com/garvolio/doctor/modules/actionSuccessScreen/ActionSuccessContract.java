/*
 * Pairs the success screen's view and presenter: the view sets a title resource, closes itself or
 * opens mic check, and the presenter reacts to the continue click.
 */
package com.garvolio.doctor.modules.actionSuccessScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ActionSuccessContract {
    interface View extends BaseView<Presenter> {
        void setTitleText(int text);
        void closeScreen();
        void openMicCheckScreen();

    }

    interface Presenter extends BasePresenter {
        void onBtnContinueClicked();
    }
}
