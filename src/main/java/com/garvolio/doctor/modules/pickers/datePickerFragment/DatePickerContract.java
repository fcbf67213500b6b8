/*
 * Pairs the date picker's view and presenter; the nested Output receives the chosen date with a
 * request code, so one receiver can tell several pickers apart.
 */
package com.garvolio.doctor.modules.pickers.datePickerFragment;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.Calendar;
import java.util.Date;

public interface DatePickerContract {

    interface View extends BaseView<DatePickerContract.Presenter> {

        void setDefaultPickerDate(Calendar calendar);

    }

    interface Presenter extends BasePresenter {

        interface Output {
            void onDateSet(Date resultDate, int requestCode);
        }

        void onDateSet(int year, int month, int day);

    }
}
