package com.garvolio.doctor.modules.pickers.timePickerFragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerContract.View {
    private TimePickerContract.Presenter presenter;
    private Calendar calendar;
    private TimePickerDialog.OnTimeSetListener timeSetListener = (view, hour, minute) -> {
        presenter.onTimeSet(hour, minute);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) without a presenter: nothing can
        // take the picked time, so the picker closes instead of being built.
        if (presenter == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The presenter pushes the default date/time into this view
        presenter.subscribe();

        // calendar must already be set here, which holds only because subscribe() above pushes it
        // synchronously; the final true selects a 24-hour picker.
        return new TimePickerDialog(getActivity(), timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    @Override
    public void setPresenter(TimePickerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDefaultPickerDateTime(Calendar dateTime) {

        // Keeps the presenter's own Calendar instance, not a copy, so later changes made by the
        // presenter show up here too.
        calendar = dateTime;
    }
}
