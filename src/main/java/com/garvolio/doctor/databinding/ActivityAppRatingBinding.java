/*
 * The data-binding class for the app-rating layout. It resolves the root and the like and
 * not-quiet buttons in one mapBindings pass and exposes the two buttons as fields for the screen
 * to wire up. It declares no variables or observed fields, so invalidateAll only sets a dirty bit
 * and executeBindings only clears it. The static inflate and bind overloads all end in the
 * constructor, through DataBindingUtil or through bind. bind first checks that the root's tag
 * names this layout.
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

import com.garvolio.doctor.R;
import com.garvolio.doctor.widgets.CustomizableImageButton;

/**
 * View binding for activity_app_rating; it has no variables and exposes the layout's views as
 * fields.
 */
public class ActivityAppRatingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids take slots 1 and 2, and slot 0 is the untagged root, which is why mapBindings is
     * asked for 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_like, 1);
        sViewsWithIds.put(R.id.btn_not_quiet, 2);
    }

    public final CustomizableImageButton btnLike;
    public final CustomizableImageButton btnNotQuiet;
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll reduces it to one bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityAppRatingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnLike = (CustomizableImageButton) bindings[1];
        this.btnNotQuiet = (CustomizableImageButton) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind verified before constructing.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit stands for "everything", since the layout has nothing finer to
            // track.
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
        // No variables exist, so any id leaves the binding unchanged and returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are registered, so no change is ever handled here.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock is the whole pass, as no view receives
            // a value.
            mDirtyFlags = 0;
        }
    }

    public static ActivityAppRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when the caller passes none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAppRatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching the view to root
        // only if attachToRoot is true.
        return DataBindingUtil.<ActivityAppRatingBinding>inflate(inflater, R.layout.activity_app_rating, root, attachToRoot, bindingComponent);
    }

    public static ActivityAppRatingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAppRatingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the returned root is detached and the caller must add it
        // to a view tree.
        return bind(inflater.inflate(R.layout.activity_app_rating, null, false), bindingComponent);
    }

    public static ActivityAppRatingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAppRatingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, fails here with a RuntimeException
        // that names the tag it found.
        if (!"layout/activity_app_rating_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAppRatingBinding(bindingComponent, view);
    }
}
