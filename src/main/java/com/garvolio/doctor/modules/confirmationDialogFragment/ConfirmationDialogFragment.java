/*
 * Shows a no-title confirmation dialog with a title and two buttons, and relays button taps to a
 * listener supplied by the caller. The button texts are resolved from string resources and stored
 * in the fragment's arguments. Callers go through showConfirmationDialog, which builds the
 * arguments, attaches the listener and shows the fragment. onCreateView then reads the arguments
 * into the bound layout and wires up a presenter through the contract's View. The listener lives
 * only in a field, so it is present only on an instance created by that method.
 */
package com.garvolio.doctor.modules.confirmationDialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolio.doctor.databinding.FragmentConfirmationDialogBinding;
import com.garvolio.doctor.modules.supportSuccessDialogFragment.ConfirmationDialogListener;

public class ConfirmationDialogFragment extends DialogFragment implements ConfirmationDialogFragmentContract.View {

    public static final String KEY_DIALOG_REQUEST_CODE = "KEY_DIALOG_REQUEST_CODE";
    public static final String KEY_DIALOG_TITLE = "KEY_DIALOG_TITLE";
    public static final String KEY_DIALOG_NEGATIVE_BUTTON_TEXT = "KEY_DIALOG_NEGATIVE_BUTTON_TEXT";
    public static final String KEY_DIALOG_POSITIVE_BUTTON_TEXT = "KEY_DIALOG_POSITIVE_BUTTON_TEXT";
    /**
     * Set by showConfirmationDialog on the dialog it shows; a dialog the system recreates has none
     * and closes.
     */
    private ConfirmationDialogListener confirmationDialogListener;

    private FragmentConfirmationDialogBinding binding;
    private ConfirmationDialogFragmentContract.Presenter presenter;

    public ConfirmationDialogFragment() {
    }

    /**
     * The texts are resolved to strings here rather than kept as resource ids, so the fragment
     * only ever reads plain strings from its arguments. The listener is not put in the arguments,
     * which is why a recreated instance lacks it.
     */
    public static void showConfirmationDialog(@StringRes int title, @StringRes int positiveButtonText,
                                              @StringRes int negativeButtonText, @NonNull Context context,
                                              @NonNull FragmentManager fragmentManager,
                                              ConfirmationDialogListener providedConfirmationDialogListener) {

        Bundle arguments = new Bundle();
        arguments.putString(KEY_DIALOG_TITLE, context.getString(title));
        arguments.putString(KEY_DIALOG_POSITIVE_BUTTON_TEXT, context.getString(positiveButtonText));
        arguments.putString(KEY_DIALOG_NEGATIVE_BUTTON_TEXT, context.getString(negativeButtonText));

        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        dialogFragment.confirmationDialogListener = providedConfirmationDialogListener;
        dialogFragment.setStyle(STYLE_NO_TITLE, 0);
        dialogFragment.setArguments(arguments);
        // A null tag means the dialog cannot later be found by tag through the FragmentManager.
        dialogFragment.show(fragmentManager, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) without its listener: the buttons
        // could not answer, so the dialog closes.
        if (confirmationDialogListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the DialogFragment adds the returned root view to its
        // dialog itself.
        binding = FragmentConfirmationDialogBinding.inflate(inflater, container, false);

        binding.btnNegative.setOnClickListener(negativeButtonClickListener);
        binding.btnPositive.setOnClickListener(positiveButtonClickListener);

        if (getArguments() != null) {
            binding.tvTitle.setText(getArguments().getString(KEY_DIALOG_TITLE));
            binding.btnNegative.setText(getArguments().getString(KEY_DIALOG_NEGATIVE_BUTTON_TEXT));
            binding.btnPositive.setText(getArguments().getString(KEY_DIALOG_POSITIVE_BUTTON_TEXT));
        }

        // The presenter field is assigned only by setPresenter, and subscribe on the next line
        // needs it, so constructing the presenter must call back into setPresenter.
        new ConfirmationDialogFragmentPresenter(this);

        presenter.subscribe();

        return binding.getRoot();
    }

    @Override
    public void setPresenter(ConfirmationDialogFragmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void dismissFragment() {
        dismiss();
    }

    /**
     * Calls the listener first and then the presenter.
     */
    private View.OnClickListener negativeButtonClickListener = view -> {
        confirmationDialogListener.onNegativeButtonClicked();
        presenter.onNegativeButtonClicked();
    };

    /**
     * Only the listener hears about the positive tap; the presenter and dismissFragment are not
     * involved on this path.
     */
    private View.OnClickListener positiveButtonClickListener = view -> confirmationDialogListener.onPositiveButtonClicked();
}
