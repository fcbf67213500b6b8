/*
 * Defines the doctor info view, which shows a doctor or a generic error; the presenter adds
 * nothing beyond BasePresenter's subscribe and unsubscribe.
 */
package com.garvolio.doctor.modules.doctorInfoScreen;

import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface DoctorInfoContract {

    interface View extends BaseView<Presenter> {
        void showDoctorInfo(Doctor doctor);

        void showUnknownError();
    }

    interface Presenter extends BasePresenter {

    }
}
