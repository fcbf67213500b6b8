/*
 * Loads a drawable resource and tints it with a color resource. SRC_ATOP paints the color only
 * over the drawable's non-transparent pixels, so its shape stays.
 */
package com.garvolio.doctor.helpers;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class ColorHelper {

    public static Drawable changeDrawableColor(Context context, @DrawableRes int drawableId, @ColorRes int colorId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setColorFilter(context.getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);

        return drawable;
    }

}
