/*
 * Gates the phone step on the input mask. An unfilled mask shows an error on the phone field. A
 * filled one stores the phone on the shared user and passes the user and password on. Focusing the
 * phone field clears the error.
 */
package com.garvolio.doctor.modules.registrationScreens.phoneEnteringScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.User;

/**
 * Accepts the phone only when its mask is filled and hands the user on.
 */
public class PhoneEnteringPresenter implements PhoneEnteringContract.Presenter {

    private final User user;
    private final String password;

    private PhoneEnteringContract.View view;

    public PhoneEnteringPresenter(PhoneEnteringContract.View view, User user, String password) {
        this.view = view;
        this.user = user;
        this.password = password;
        // Runs after the fields are set, so the view never receives a presenter with a null user
        // or password.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnNextClicked(String phone, boolean phoneMaskFilled) {
        if (!phoneMaskFilled) {
            view.showInputError(R.id.til_phone, R.id.et_phone, R.string.field_phone_incorrect);
        } else {
            // The phone is stored as given; only the mask flag is checked, not the text itself.
            user.setPhone(phone);
            view.openChildInfoEnteringScreen(user, password);
        }
    }

    @Override
    public void onViewFocused(int viewId) {
        if (viewId == R.id.et_phone) {
            view.hideInputError(R.id.til_phone, R.id.et_phone);
        }
    }
}
