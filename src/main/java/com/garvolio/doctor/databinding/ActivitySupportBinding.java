/*
 * Binds the support layout, a LinearLayout root with a message field and a send button, to public
 * fields and no data variables. mapBindings fills slot 0 with the root and slots 1 and 2 from the
 * id table, which the constructor casts into fields before scheduling one pass. The dirty-flag
 * methods only track whether that pass has run.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvolio.doctor.R;

/**
 * View binding for activity_support; it has no variables and exposes the message field and the send button.
 */
public class ActivitySupportBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here must match the indices the constructor casts: the message field reads
        // slot 1, the send button slot 2.
        sViewsWithIds.put(R.id.et_message, 1);
        sViewsWithIds.put(R.id.btn_send, 2);
    }

    public final Button btnSend;
    public final EditText etMessage;
    private final LinearLayout mboundView0;
    /**
     * -1 marks everything dirty until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivitySupportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the untagged root at 0 and the ids at 1 to 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etMessage = (EditText) bindings[1];
        this.btnSend = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared after mapping, so bind cannot be called twice on this root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; 1 is enough with nothing to bind.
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
        // No variables are declared, so any id returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is reported.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are swapped to 0 under the lock; nothing is bound afterwards because the
            // layout has no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySupportBinding>inflate(inflater, R.layout.activity_support, root, attachToRoot, bindingComponent);
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySupportBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_support, null, false), bindingComponent);
    }

    public static ActivitySupportBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySupportBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this exact tag, null included, makes bind throw RuntimeException.
        if (!"layout/activity_support_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySupportBinding(bindingComponent, view);
    }
}
