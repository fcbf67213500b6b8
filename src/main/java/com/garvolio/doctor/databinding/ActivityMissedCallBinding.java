/*
 * Holds the activity_missed_call layout's consultation button, support text and cancel text after
 * mapping the view tree once. The factories lead to the constructor, which takes the views from a
 * four-slot mapBindings array, registers itself on the root and schedules a rebind. mDirtyFlags,
 * guarded by the instance lock, is its only state; the layout has no variables, so executeBindings
 * does nothing but clear it.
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
 * View binding for activity_missed_call; it has no variables and exposes the layout's views as fields.
 */
public class ActivityMissedCallBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are the bindings array slots the constructor reads.
        sViewsWithIds.put(R.id.btn_get_consultation, 1);
        sViewsWithIds.put(R.id.tv_write_to_support, 2);
        // tv_cancel is slot 3 and fills tvCancel, while tv_write_to_support at slot 2 fills
        // tvWriteToSupport; field order plays no part.
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }

    public final CustomizableImageButton btnGetConsultation;
    private final LinearLayout mboundView0;
    public final TextView tvCancel;
    public final TextView tvWriteToSupport;
    /**
     * All ones at first, replaced by 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMissedCallBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, so onFieldChange is never given one.
        super(bindingComponent, root, 0);
        // 4 slots: the tagged root at 0 and the ids after it.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnGetConsultation = (CustomizableImageButton) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root's tag cleared, a later bind on this view fails its tag check and throws.
        this.mboundView0.setTag(null);
        this.tvCancel = (TextView) bindings[3];
        this.tvWriteToSupport = (TextView) bindings[2];
        // Ties the binding to the root so it can be looked up from that view.
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so the binding reports pending work until
        // executeBindings runs.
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
            // Nonzero means a bind pass is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is answered with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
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
            // Clearing the flags finishes the pass and makes hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    public static ActivityMissedCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMissedCallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil selects the class from the layout id; the type argument fixes the return
        // type.
        return DataBindingUtil.<ActivityMissedCallBinding>inflate(inflater, R.layout.activity_missed_call, root, attachToRoot, bindingComponent);
    }

    public static ActivityMissedCallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMissedCallBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then lets bind verify the new root's tag.
        return bind(inflater.inflate(R.layout.activity_missed_call, null, false), bindingComponent);
    }

    public static ActivityMissedCallBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMissedCallBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout throws here, before any view is
        // cast.
        if (!"layout/activity_missed_call_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMissedCallBinding(bindingComponent, view);
    }
}
