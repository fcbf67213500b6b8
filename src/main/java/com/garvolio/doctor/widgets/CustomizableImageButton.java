package com.garvolio.doctor.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button whose background and text are set from the layout; setText(@StringRes int) comes from
 * the TextView base.
 */
public class CustomizableImageButton extends AppCompatButton {

    /**
     * Only the XML constructor exists, so this button is meant to be inflated.
     */
    public CustomizableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
