/*
 * Base activity for the app's screens: while it is resumed, it marks the app as in the foreground
 * through the shared AppContext flag, and it wraps its context with Calligraphy. It also gives
 * subclasses helpers for the soft keyboard, clearing the fragment back stack, marking form fields
 * as valid or invalid, wiring the bottom menu presenter and showing toasts. A subclass that calls
 * createBottomMenu must have a fragment with id bottom_menu_fragment in its layout.
 */
package com.garvolio.doctor.components;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuContract;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuFragment;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;

import org.lanvetor.android.commons.helpers.SoftKeyboardHelper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until a subclass calls createBottomMenu.
     */
    protected BottomMenuContract.Presenter bottomMenuPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on resume and cleared in onPause, so the flag is true only while some activity of
        // this type is resumed.
        AppContext.getInstance().setInForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppContext.getInstance().setInForeground(false);
    }

    protected void hideSoftKeyboard() {
        SoftKeyboardHelper.hideSoftKeyboard(this);
    }

    protected void showSoftKeyboard(final View view) {
        SoftKeyboardHelper.showSoftKeyboard(this, view);
    }

    protected void popEntireFragmentBackStack() {
        final FragmentManager fm = getSupportFragmentManager();
        popEntireFragmentBackStack(fm);
    }

    protected static void popEntireFragmentBackStack(final FragmentManager fragmentManager) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the Immediate variant
        // does it before returning, so the stack is empty once this call ends.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    protected void disableInputError(int textInputLayoutId, int editTextId) {
        final EditText editText = (EditText) findViewById(editTextId);
        final TextInputLayout textInputLayout = (TextInputLayout) findViewById(textInputLayoutId);

        // Clearing the text and then disabling error mode also removes the space the layout keeps
        // for the error line.
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);

        // Any tint is cleared before the blue-stroke background is set, so an earlier color filter
        // does not show on the new drawable.
        editText.getBackground().clearColorFilter();
        editText.setBackgroundResource(R.drawable.edit_text_background_white_with_blue_stroke);
    }

    protected void enableInputError(final int textInputLayoutId, final int editTextId,
                                    final @StringRes int messageId) {
        enableInputError(textInputLayoutId, editTextId, getResources().getString(messageId));
    }

    protected void enableInputError(final int textInputLayoutId, final int editTextId,
                                    final String message) {
        // A null message leaves the layout's error text as it was, but the field still gets the
        // red stroke below.
        if (message != null) {
            final TextInputLayout textInputLayout = (TextInputLayout) findViewById(textInputLayoutId);
            textInputLayout.setError(message);
        }

        final EditText editText = (EditText) findViewById(editTextId);
        editText.getBackground().clearColorFilter();
        editText.setBackgroundResource(R.drawable.edit_text_background_white_with_red_stroke);
    }

    protected void createBottomMenu(final int screenCode) {
        // Returns null if the layout has no bottom_menu_fragment, and the presenter is then built
        // with a null view.
        final BottomMenuFragment bottomMenuFragment = (BottomMenuFragment) getSupportFragmentManager().
                findFragmentById(R.id.bottom_menu_fragment);

        bottomMenuPresenter =
                new BottomMenuPresenter(bottomMenuFragment, screenCode,
                        Injection.provideRecommendationRepository(),
                        Injection.provideAnalyticsRepository());
    }

    protected void createBottomMenu() {
        // -1 is passed when the screen has no code of its own.
        createBottomMenu(-1);
    }

    public void showToastWithMessageLong(final @StringRes int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
    }

    public void showToastWithMessageLong(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToastWithMessageShort(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastWithMessageShort(final @StringRes int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The general error toast, for a failed request that a screen has no message of its own for.
     */
    public void showUnknownError() {
        showToastWithMessageLong(R.string.error);
    }

    @Override
    protected void attachBaseContext(final Context newBase) {
        // Wrapping the base context before attach lets Calligraphy apply its fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
