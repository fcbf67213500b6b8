/*
 * Keeps one Calendar seeded from the restored date and, on subscribe, hands that same instance to
 * the view as the picker's default. When a time is picked, it overwrites the Calendar's hour and
 * minute and passes the resulting Date to the output. The constructor registers itself with the
 * view, so it must be built before the fragment's onCreateDialog calls subscribe.
 */
package com.garvolio.doctor.modules.pickers.timePickerFragment;

import java.util.Calendar;
import java.util.Date;

public class TimePickerPresenter implements TimePickerContract.Presenter {
    private TimePickerContract.View view;
    private TimePickerContract.Presenter.Output output;
    private Calendar calendar = Calendar.getInstance();

    public TimePickerPresenter(TimePickerContract.View view, TimePickerContract.Presenter.Output output, Date restoredDateTime) {
        this.view = view;
        this.output = output;
        this.calendar.setTime(restoredDateTime);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.setDefaultPickerDateTime(calendar);
    }

    @Override
    public void unsubscribe() {
        TimePickerContract.Presenter.super.unsubscribe();
    }

    @Override
    public void onTimeSet(int hourOfDay, int minute) {
        // Only hour and minute change; the day, seconds and milliseconds stay from the restored
        // value, so picking 18 and 5 keeps the same day at 18:05.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        output.onTimeSet(calendar.getTime());
    }
}
