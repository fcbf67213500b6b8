/*
 * Maps the activity_internet_check layout onto typed fields for two images, two texts and a custom
 * button, and holds no variables, so the binding's update pass only clears a dirty flag. Every
 * inflate and bind overload ends in the constructor, which builds a six-slot array through
 * mapBindings and then casts each slot into its field. mDirtyFlags is the only state that changes
 * after construction. invalidateAll sets it and requests a rebind, executeBindings resets it, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.widgets.CustomizableImageButton;

public class ActivityInternetCheckBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 5 by id. Slot 0 is the root, found by its tag, so the largest index here
     * must stay one below the count passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_satellite, 1);
        sViewsWithIds.put(R.id.iv_waves, 2);
        sViewsWithIds.put(R.id.tv_internet_quality, 3);
        sViewsWithIds.put(R.id.btn_continue, 4);
        sViewsWithIds.put(R.id.tv_try_again, 5);
    }

    public final CustomizableImageButton btnContinue;
    public final ImageView ivSatellite;
    public final ImageView ivWaves;
    private final LinearLayout mboundView0;
    public final TextView tvInternetQuality;
    public final TextView tvTryAgain;
    /**
     * -1 marks every bit as dirty, so a pending-bindings check before the constructor finishes
     * already returns true.
     */
    private long mDirtyFlags = -1L;

    public ActivityInternetCheckBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 6 yields slots 0 to 5. A slot whose id is missing from the layout stays null,
        // and so does its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnContinue = (CustomizableImageButton) bindings[4];
        this.ivSatellite = (ImageView) bindings[1];
        this.ivWaves = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that identified the root during mapping; the root is tagged with this
        // binding by setRootTag below.
        this.mboundView0.setTag(null);
        this.tvInternetQuality = (TextView) bindings[3];
        this.tvTryAgain = (TextView) bindings[5];
        setRootTag(root);
        // Schedules a first pass, which finds nothing to bind and only zeroes the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Kept under the lock because executeBindings clears the same field on the pass that
            // requestRebind schedules.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // No variables exist for this layout, so the call has no effect and every variableId
        // returns false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // Every localFieldId reaches default, because no observable is registered for this
                // binding.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared as one step so that a concurrent invalidateAll is
            // neither overwritten nor double-counted.
            mDirtyFlags = 0;
        }
    }

    public static ActivityInternetCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInternetCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInternetCheckBinding>inflate(inflater, R.layout.activity_internet_check, root, attachToRoot, bindingComponent);
    }

    public static ActivityInternetCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInternetCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The null parent and false mean the view is not attached. The tag check in bind still
        // runs on the inflated root.
        return bind(inflater.inflate(R.layout.activity_internet_check, null, false), bindingComponent);
    }

    public static ActivityInternetCheckBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityInternetCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly; a null tag also fails and raises a RuntimeException that
        // includes the tag value.
        if (!"layout/activity_internet_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInternetCheckBinding(bindingComponent, view);
    }
}
