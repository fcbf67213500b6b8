/*
 * Caps the measure specs before LinearLayout measures. onMeasure passes each side's spec through
 * bound, using the sizes read from the styled attributes in the constructor.
 */
package com.garvolio.doctor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.lanvetor.android.commons.R;

/**
 * A LinearLayout no wider than bounded_width and no higher than bounded_height; an unset bound
 * (0) leaves that side as LinearLayout measures it.
 */
public class BoundedLinearLayout extends LinearLayout {

    private final int boundedWidth;
    private final int boundedHeight;

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedLinearLayout);
        boundedWidth = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_width, 0);
        boundedHeight = a.getDimensionPixelSize(R.styleable.BoundedLinearLayout_bounded_height, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(bound(widthMeasureSpec, boundedWidth), bound(heightMeasureSpec, boundedHeight));
    }

    private static int bound(int measureSpec, int bound) {
        int size = MeasureSpec.getSize(measureSpec);
        // A bound applies when the parent leaves the size open or offers more. For example,
        // AT_MOST 800 with bound 500 becomes AT_MOST 500, EXACTLY 800 becomes EXACTLY 500, and
        // AT_MOST 300 is left unchanged.
        if (bound > 0 && (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED || bound < size)) {
            // UNSPECIFIED becomes AT_MOST, so the bound acts as a ceiling rather than a fixed
            // size.
            int mode = MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            return MeasureSpec.makeMeasureSpec(bound, mode);
        }
        return measureSpec;
    }
}
