/*
 * Confirmation dialog shown after a support message is sent. Its continue button goes to a
 * presenter, and closeScreen finishes the hosting activity rather than only the dialog.
 */
package com.garvolio.doctor.modules.supportSuccessDialogFragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolio.doctor.databinding.FragmentSupportSuccessBinding;

public class SupportSuccessDialogFragment extends DialogFragment implements SupportSuccessDialogContract.View {

    private FragmentSupportSuccessBinding binding;
    private SupportSuccessDialogContract.Presenter presenter;
    private View.OnClickListener btnContinueClickListener = v -> presenter.onBtnContinueClicked();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because DialogFragment places the returned root view itself.
        binding = FragmentSupportSuccessBinding.inflate(inflater, container, false);

        binding.btnContinue.setOnClickListener(btnContinueClickListener);

        // Back presses and outside taps no longer dismiss the dialog, so the continue button is
        // the way out.
        setCancelable(false);

        new SupportSuccessDialogPresenter(this);

        // presenter is assigned only through setPresenter, so it must have been set by the line
        // above, or this call throws a NullPointerException.
        presenter.subscribe();

        return binding.getRoot();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void setPresenter(SupportSuccessDialogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }
}
