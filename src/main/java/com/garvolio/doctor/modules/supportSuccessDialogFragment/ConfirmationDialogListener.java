/*
 * Dialog button callbacks. Every method defaults to a no-op, so implementers override only the
 * ones they need.
 */
package com.garvolio.doctor.modules.supportSuccessDialogFragment;

public interface ConfirmationDialogListener {
    default void onPositiveButtonClicked() {
    }

    default void onNeutralButtonClicked() {
    }

    default void onNegativeButtonClicked() {
    }
}
