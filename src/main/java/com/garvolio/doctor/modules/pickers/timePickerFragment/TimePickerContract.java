/*
 * Defines the time picker's contract: the view is handed a default Calendar, the presenter takes
 * the picked hour and minute, and Output receives the resulting Date.
 */
package com.garvolio.doctor.modules.pickers.timePickerFragment;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.Calendar;
import java.util.Date;

public interface TimePickerContract {
    interface Presenter extends BasePresenter {
        void onTimeSet(int hourOfDay, int minute);

        interface Output {
            void onTimeSet(Date dateTime);

        }
    }

    interface View extends BaseView<Presenter> {
        void setDefaultPickerDateTime(Calendar calendar);
    }
}
