/*
 * Shows a platform date picker dialog whose start date comes from the presenter and whose
 * selection goes back to it. The presenter must be set before the dialog is built.
 */
package com.garvolio.doctor.modules.pickers.datePickerFragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerContract.View {

    private DatePickerContract.Presenter presenter;
    private Calendar calendar;
    /**
     * Passes the picker's zero-based month through unchanged, which matches Calendar's month
     * numbering.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener =
            (DatePicker view, int year, int monthOfYear, int dayOfMonth) ->
                    presenter.onDateSet(year, monthOfYear, dayOfMonth);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) without a presenter: nothing can
        // take the picked date, so the picker closes instead of being built.
        if (presenter == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // subscribe calls setDefaultPickerDate synchronously, so it must run first; otherwise
        // calendar would still be null when read below.
        presenter.subscribe();

        return new DatePickerDialog(
                getActivity(),
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    @Override
    public void setPresenter(DatePickerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores the presenter's own Calendar object, so both classes share one instance.
     */
    @Override
    public void setDefaultPickerDate(Calendar calendar) {
        this.calendar = calendar;
    }

}
