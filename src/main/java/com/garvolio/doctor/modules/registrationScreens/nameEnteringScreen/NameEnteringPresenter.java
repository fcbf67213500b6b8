package com.garvolio.doctor.modules.registrationScreens.nameEnteringScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.User;

/**
 * Writes the entered name into the user's first and last name and hands the user on.
 */
public class NameEnteringPresenter implements NameEnteringContract.Presenter {

    /**
     * Changed in place and then passed on to the next step.
     */
    private final User user;
    private final String password;

    private NameEnteringContract.View view;

    public NameEnteringPresenter(NameEnteringContract.View view, User user, String password) {
        this.view = view;
        this.user = user;
        this.password = password;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onBtnNextClicked(String name) {
        // Whitespace-only input counts as empty.
        if (name.trim().isEmpty()) {
            view.showInputError(R.id.til_name, R.id.et_name, R.string.field_name_is_empty);
        } else {
            // As on the personal data screen, the first word is the first name and the rest the
            // last name.
            String[] names = name.trim().split(" ", 2);
            user.setFirstName(names[0]);
            user.setLastName(names.length > 1 ? names[1] : null);
            view.openPhoneEnteringScreen(user, password);
        }
    }

    @Override
    public void onViewFocused(int viewId) {
        if (viewId == R.id.et_name) {
            view.hideInputError(R.id.til_name, R.id.et_name);
        }
    }
}
