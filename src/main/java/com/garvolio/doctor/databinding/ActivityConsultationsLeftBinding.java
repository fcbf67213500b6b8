/*
 * Exposes the activity_consultations_left layout's count text and continue button after mapping
 * the view tree once. The static factories all lead to the constructor, which reads the views out
 * of the mapBindings array by slot, registers itself on the root and flags a rebind. mDirtyFlags,
 * read and written under the instance lock, is the only state; since the layout declares nothing
 * to bind, executeBindings simply resets it.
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
 * View binding for activity_consultations_left; it has no variables and exposes the count and the
 * continue button.
 */
public class ActivityConsultationsLeftBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_consultations_left takes slot 1 and btn_continue slot 2, the reverse of the field
        // order below; the constructor reads by slot, not by declaration order.
        sViewsWithIds.put(R.id.tv_consultations_left, 1);
        sViewsWithIds.put(R.id.btn_continue, 2);
    }

    public final Button btnContinue;
    private final LinearLayout mboundView0;
    public final TextView tvConsultationsLeft;
    /**
     * Starts as all ones; the constructor's invalidateAll turns it into 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityConsultationsLeftBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields are declared, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // 3 slots: the untagged root at 0 and the two ids at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnContinue = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the root's tag gone, a repeat bind on this view throws instead of creating a second
        // binding.
        this.mboundView0.setTag(null);
        this.tvConsultationsLeft = (TextView) bindings[1];
        // Attaches this binding to the root so it can be fetched from the view.
        setRootTag(root);
        // Leaves the flags at 1 and schedules a rebind, so the binding reports pending work until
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
            // Nonzero means a bind pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so this answers false whatever id is passed.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever reports true here.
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
            // Resetting the flags ends the pending state; no view is updated because nothing is
            // bound.
            mDirtyFlags = 0;
        }
    }

    public static ActivityConsultationsLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationsLeftBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the class from the layout id; the type argument sets the return
        // type.
        return DataBindingUtil.<ActivityConsultationsLeftBinding>inflate(inflater, R.layout.activity_consultations_left, root, attachToRoot, bindingComponent);
    }

    public static ActivityConsultationsLeftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationsLeftBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and not attached, then passed to bind to check its
        // tag.
        return bind(inflater.inflate(R.layout.activity_consultations_left, null, false), bindingComponent);
    }

    public static ActivityConsultationsLeftBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationsLeftBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag is rejected here, before the constructor casts any view.
        if (!"layout/activity_consultations_left_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConsultationsLeftBinding(bindingComponent, view);
    }
}
