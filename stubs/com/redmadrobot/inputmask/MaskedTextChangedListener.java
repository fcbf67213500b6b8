/*
 * Stand-in for the input-mask library's MaskedTextChangedListener (com.redmadrobot.inputmask),
 * which is not served here. A small working replacement: it applies the format it is given, where
 * "[0...]" holds one required digit per "0" and any other character is a literal, e.g.
 * "+7 ([000]) [000] [00] [00]" turns "9123456789" into "+7 (912) 345 67 89". With autocomplete the
 * literals after the last digit are added while the user types. After each change it reports
 * whether every digit slot is filled and the digits entered. A TextWatcher handed in is not called
 * (the app hands in none).
 */
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final String format;
    private final boolean autocomplete;
    private final EditText field;
    private final ValueListener valueListener;
    private boolean inserting;
    private boolean applying;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (applying) return;
        inserting = count > before;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (applying) return;
        StringBuilder result = new StringBuilder();
        StringBuilder digits = new StringBuilder();
        boolean filled = apply(s.toString(), result, digits);
        if (!result.toString().equals(s.toString())) {
            applying = true;
            s.replace(0, s.length(), result);
            applying = false;
            // The caret always goes to the end here, unlike the real library.
            field.setSelection(s.length());
        }
        valueListener.onTextChanged(filled, digits.toString());
    }

    /**
     * Writes the masked text and the entered digits; returns true when every digit slot is filled.
     */
    private boolean apply(String input, StringBuilder result, StringBuilder digits) {
        int i = 0;
        boolean inSlot = false;
        for (int f = 0; f < format.length(); f++) {
            char c = format.charAt(f);
            if (c == '[' || c == ']') {
                inSlot = c == '[';
                continue;
            }
            // Here any character between brackets is one required digit; the real library reads
            // "9" as optional and "A" as a letter.
            if (inSlot) {
                while (i < input.length() && !Character.isDigit(input.charAt(i))) i++;
                if (i >= input.length()) return false;
                result.append(input.charAt(i));
                digits.append(input.charAt(i));
                i++;
            } else {
                if (i >= input.length() && !(autocomplete && inserting && digits.length() > 0)) {
                    return format.indexOf('[', f) < 0;
                }
                if (i < input.length() && input.charAt(i) == c) i++;
                result.append(c);
            }
        }
        return true;
    }
}
