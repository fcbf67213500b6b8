/*
 * Binds the support-success layout, a LinearLayout root with one continue button, to a public
 * field with no data variables. mapBindings places the root in slot 0 and, per the id table, the
 * button in slot 1; the constructor casts both and schedules a pass. Only a dirty flag is kept,
 * and executeBindings just clears it.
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

import com.garvolio.doctor.R;

/**
 * View binding for fragment_support_success; it has no variables and exposes the continue button.
 */
public class FragmentSupportSuccessBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_continue, 1);
    }

    public final Button btnContinue;
    private final LinearLayout mboundView0;
    /**
     * -1 at start keeps a pass pending until executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentSupportSuccessBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the untagged root at 0 and the ids at 1 to 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // Slot 1 holds the button because the id table maps btn_continue to 1.
        this.btnContinue = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared once mapped, so calling bind on this same root a second time
        // throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value is pending; requestRebind schedules the pass that clears it.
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
        // Returns false for every id because no variable is declared.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is reported.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swapped to 0 under the lock so an invalidateAll during the pass is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentSupportSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSupportSuccessBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSupportSuccessBinding>inflate(inflater, R.layout.fragment_support_success, root, attachToRoot, bindingComponent);
    }

    public static FragmentSupportSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSupportSuccessBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.fragment_support_success, null, false), bindingComponent);
    }

    public static FragmentSupportSuccessBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSupportSuccessBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag differs from this layout's first variant tag, null included, throws
        // RuntimeException.
        if (!"layout/fragment_support_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSupportSuccessBinding(bindingComponent, view);
    }
}
