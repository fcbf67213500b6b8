/*
 * Holds the views of the activity_camera_check layout, a yes button and a no text, after one pass
 * over the view tree. Callers reach it through inflate or bind; both end in the constructor, which
 * fills the fields from the mapBindings array, hands the root to the base class and schedules a
 * rebind. mDirtyFlags is the only state and is touched only under the instance lock; the layout
 * has no variables, so a rebind changes no view.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.widgets.CustomizableImageButton;

/**
 * View binding for activity_camera_check; it has no variables and exposes the layout's views as fields.
 */
public class ActivityCameraCheckBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are the bindings array slots the constructor reads.
        sViewsWithIds.put(R.id.btn_yes, 1);
        // btn_yes lands in slot 1 and so in btnYes; tv_no lands in slot 2 and in tvNo.
        sViewsWithIds.put(R.id.tv_no, 2);
    }

    public final CustomizableImageButton btnYes;
    private final LinearLayout mboundView0;
    public final TextView tvNo;
    /**
     * All bits are set until invalidateAll in the constructor replaces them with 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityCameraCheckBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, so the base class registers no listeners for this binding.
        super(bindingComponent, root, 0);
        // 3 slots: the tagged root at 0 and the ids after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnYes = (CustomizableImageButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root's tag is null, bind on this view fails the tag check and throws.
        this.mboundView0.setTag(null);
        this.tvNo = (TextView) bindings[2];
        // Links this binding to its root view.
        setRootTag(root);
        // Marks the binding dirty and asks for executeBindings to run, so hasPendingBindings is
        // true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial all-ones, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every id is reported as unhandled.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no case to match, so a change never forces a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is all the pass does; hasPendingBindings returns
            // false afterwards.
            mDirtyFlags = 0;
        }
    }

    public static ActivityCameraCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id; the type argument only fixes
        // the returned type.
        return DataBindingUtil.<ActivityCameraCheckBinding>inflate(inflater, R.layout.activity_camera_check, root, attachToRoot, bindingComponent);
    }

    public static ActivityCameraCheckBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraCheckBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then hands the fresh root to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_camera_check, null, false), bindingComponent);
    }

    public static ActivityCameraCheckBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraCheckBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check runs before any cast, so a view with the wrong tag or none never reaches the
        // constructor.
        if (!"layout/activity_camera_check_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCameraCheckBinding(bindingComponent, view);
    }
}
