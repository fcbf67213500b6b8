/*
 * Checks email input by rejecting null or empty text before matching Android's email pattern, and
 * holds a phone-entry mask.
 */
package com.garvolio.doctor.helpers;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationHelper {

    public static final String PHONE_NUMBER_MASK = "+7 ([000]) [000] [00] [00]";

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
