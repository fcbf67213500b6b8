/*
 * Binds the subscription-history layout, a LinearLayout root holding one RecyclerView, and exposes
 * that list as a field with no data variables. The id table places the list in slot 1, mapBindings
 * fills slot 0 with the root, and the constructor casts both before scheduling a pass. The dirty
 * flag says whether that pass is pending, and executeBindings only clears it.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.garvolio.doctor.R;

/**
 * View binding for activity_subscription_history; it has no variables and exposes the history list.
 */
public class ActivitySubscriptionHistoryBinding extends ViewDataBinding {
    /**
     * Null since the layout pulls in no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rv_subscription_history, 1);
    }

    private final LinearLayout mboundView0;
    public final RecyclerView rvSubscriptionHistory;
    /**
     * Every bit is set at start, so a new binding reports pending bindings before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivitySubscriptionHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 2 slots: the untagged root at 0 and the list at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that mapping needed; a repeated bind of this root then throws in
        // the tag check.
        this.mboundView0.setTag(null);
        this.rvSubscriptionHistory = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now; hasPendingBindings stays true
        // until it runs.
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
        // Accepts no variable id; callers always get false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (the constructor passes 0), so every change is ignored.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock keeps a concurrent invalidateAll from being
            // swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySubscriptionHistoryBinding>inflate(inflater, R.layout.activity_subscription_history, root, attachToRoot, bindingComponent);
    }

    public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubscriptionHistoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent: the root is inflated detached and must still pass bind's tag check.
        return bind(inflater.inflate(R.layout.activity_subscription_history, null, false), bindingComponent);
    }

    public static ActivitySubscriptionHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySubscriptionHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout's first variant is accepted; any other view throws
        // RuntimeException with its actual tag.
        if (!"layout/activity_subscription_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubscriptionHistoryBinding(bindingComponent, view);
    }
}
