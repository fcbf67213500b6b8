/*
 * Declares both sides of the personal-data screen. View holds what the presenter can tell the
 * activity: fill fields, open the date picker, set or clear per-field errors, and report the save
 * result. Presenter holds the activity's callbacks for save, birthdate field clicks and focus
 * gained.
 */
package com.garvolio.doctor.modules.changePersonalDataScreen;

import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface ChangePersonalDataContract {
  interface View extends BaseView<Presenter> {
    void showUserInfo(User user);

    /**
     * childBirthDate is epoch milliseconds or null for no date. requestCode is passed on to the
     * picker so that its result can be matched to the field that asked.
     */
    void showDatePicker(Long childBirthDate, int requestCode);

    void setChildBirthDate(String birthdate);

    void setUserBirthdate(String birthdate);

    void disableEtNameError();

    void disableEtEmailError();

    void disableEtPhoneError();

    void disableEtChildNameError();

    void showMessageUserUpdatedAndFinish();

    void showErrorUserNotUpdated();

    void showErrorEmptyEmail();

    void showErrorIncorrectEmail();

    void showErrorEmailAlreadyTaken();

    void showErrorIncorrectPhone();

    void showErrorChildBirthdateNotSet();

    void showErrorChildNameNotSet();

    void showErrorEmptyUserName();

    void showErrorChildBirthdateIncorrectDate();
  }

  interface Presenter extends BasePresenter {
    void onEtBirthdateClicked();

    void onEtUserBirthdateClicked();

    /**
     * phoneMaskFilled comes with the phone text so completeness can be checked without parsing the
     * mask. childBirthday is the formatted text shown in the field.
     */
    void onBtnSaveClicked(String name, String email, String phone, boolean phoneMaskFilled, String childName, String childBirthday);

    void onEtChildNameFocused();

    void onEtNameFocused();

    void onEtEmailFocused();

    void onEtPhoneFocused();
  }
}
