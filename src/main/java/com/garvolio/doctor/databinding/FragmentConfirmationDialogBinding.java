/*
 * Binds the confirmation-dialog layout, a LinearLayout root with a title label and positive and
 * negative buttons, to public fields with no data variables. The id table assigns the title,
 * positive and negative views slots 1, 2 and 3; mapBindings fills these and the root at 0, and the
 * constructor casts them and schedules one pass. A dirty flag, cleared by executeBindings, records
 * whether that pass is still pending.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;

/**
 * View binding for fragment_confirmation_dialog; it has no variables and exposes the title and both buttons.
 */
public class FragmentConfirmationDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number must equal the index the constructor reads: title 1, positive 2, negative 3.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.btn_positive, 2);
        sViewsWithIds.put(R.id.btn_negative, 3);
    }

    public final Button btnNegative;
    public final Button btnPositive;
    private final LinearLayout mboundView0;
    public final TextView tvTitle;
    /**
     * -1 means every bit is dirty, so hasPendingBindings is true from construction on.
     */
    private long mDirtyFlags = -1L;

    public FragmentConfirmationDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the untagged root at 0 and the ids at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvTitle = (TextView) bindings[1];
        this.btnPositive = (Button) bindings[2];
        this.btnNegative = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag after mapping; calling bind on this root again then fails the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables one bit suffices; it stays set until executeBindings runs.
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
        // No variables exist, so any id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (0 passed to super), so every change returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and reset happen under one lock so an invalidateAll arriving mid-pass is kept;
            // there is nothing else to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentConfirmationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConfirmationDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentConfirmationDialogBinding>inflate(inflater, R.layout.fragment_confirmation_dialog, root, attachToRoot, bindingComponent);
    }

    public static FragmentConfirmationDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConfirmationDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind.
        return bind(inflater.inflate(R.layout.fragment_confirmation_dialog, null, false), bindingComponent);
    }

    public static FragmentConfirmationDialogBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentConfirmationDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's first variant passes; any other view throws with
        // its actual tag.
        if (!"layout/fragment_confirmation_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConfirmationDialogBinding(bindingComponent, view);
    }
}
