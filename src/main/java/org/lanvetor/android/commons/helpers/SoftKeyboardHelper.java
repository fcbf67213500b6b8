/*
 * Static helpers that hide or show the on-screen keyboard for an activity through the system input
 * method service; both do nothing when the activity, or for showing the view, is null.
 */
package org.lanvetor.android.commons.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import org.jetbrains.annotations.Nullable;

public class SoftKeyboardHelper {

	public static void hideSoftKeyboard(final @Nullable Activity activity) {
		if (activity != null) {
			if(activity.getCurrentFocus()!=null){
				InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}

	public static void showSoftKeyboard(final @Nullable Activity activity, final @Nullable View view) {
		if (activity != null && view != null) {
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

}
