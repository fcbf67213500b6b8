/*
 * Wraps the inflated activity_call_confirmation_view layout in an object whose fields hold its
 * answer button and cancel text. Every factory method ends in the constructor, which walks the
 * view tree once with mapBindings, keeps the views by slot, attaches itself to the root and marks
 * itself dirty so a rebind is scheduled. The only mutable state is mDirtyFlags, guarded by the
 * instance lock; with nothing to bind, executeBindings only clears it.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;

/**
 * View binding for activity_call_confirmation_view, included by activity_call. It has no includes
 * and no variables, so binding only maps views.
 */
public class ActivityCallConfirmationViewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final Button btnAnswerCall;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    public final TextView tvCancelCall;

    static {
        sIncludes = null;
        // btn_answer_call goes to slot 1 and tv_cancel_call to slot 2, and the constructor reads
        // exactly those slots into btnAnswerCall and tvCancelCall.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_answer_call, 1);
        sViewsWithIds.put(R.id.tv_cancel_call, 2);
    }

    public ActivityCallConfirmationViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields to watch, so onFieldChange is never handed one.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 3 slots: the root LinearLayout, then the two views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAnswerCall = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the layout marker that bind tests, so a second bind on
        // this same view throws because getTag then returns null.
        this.mboundView0.setTag(null);
        this.tvCancelCall = (TextView) bindings[2];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so hasPendingBindings stays true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables; an unknown id does
        // not throw.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags is the whole bind pass, because no view value depends on any
            // expression.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCallConfirmationViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCallConfirmationViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCallConfirmationViewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call_confirmation_view, root, attachToRoot, bindingComponent);
    }

    public static ActivityCallConfirmationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCallConfirmationViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching; the new root still carries the layout
        // tag, which bind then checks.
        return bind(inflater.inflate(R.layout.activity_call_confirmation_view, null, false), bindingComponent);
    }

    public static ActivityCallConfirmationViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCallConfirmationViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag at all, fails this test and reaches the
        // exception.
        if ("layout/activity_call_confirmation_view_0".equals(view.getTag())) {
            return new ActivityCallConfirmationViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
