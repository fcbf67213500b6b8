/*
 * Holds one Calendar that seeds the picker and turns the picked day into a Date for the output,
 * tagged with the request code.
 */
package com.garvolio.doctor.modules.pickers.datePickerFragment;

import java.util.Calendar;
import java.util.Date;

public class DatePickerPresenter implements DatePickerContract.Presenter {

    private DatePickerContract.View view;
    private DatePickerContract.Presenter.Output output;
    private Calendar calendar = Calendar.getInstance();
    private Date initialDate;
    private int requestCode;

    public DatePickerPresenter(DatePickerContract.View view,
                               DatePickerContract.Presenter.Output output,
                               Date initialDate,
                               int requestCode) {
        this.view = view;
        this.output = output;
        this.initialDate = initialDate;
        this.requestCode = requestCode;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        if (initialDate != null) calendar.setTime(initialDate);
        view.setDefaultPickerDate(calendar);
    }

    @Override
    public void onDateSet(int year, int month, int day) {
        // set(year, month, day) leaves the time of day in place: month 4, day 10 gives the tenth
        // day of the fifth month at the initial date's time, or at construction time if no initial
        // date was given.
        calendar.set(year, month, day);
        output.onDateSet(calendar.getTime(), requestCode);
    }
}
