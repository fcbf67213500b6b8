/*
 * Wraps the fragment_bottom_menu layout in typed fields for three LinearLayout groups, each with
 * an ImageView and a TextView, plus one extra TextView, all located in a single pass by
 * mapBindings. The layout has no variables, so setVariable and onFieldChange accept nothing and
 * the update pass only clears a flag. The inflate and bind overloads lead to DataBindingUtil or to
 * the tag-checking bind(View, DataBindingComponent), and either path reaches the constructor.
 * mDirtyFlags is the shared state: invalidateAll raises it, executeBindings lowers it, and
 * hasPendingBindings reads it, each inside synchronized(this).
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

public class FragmentBottomMenuBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a view id with a slot from 1 to 10. Slot 0 is reserved for the root
     * LinearLayout, which has no id and is matched by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_main_screen, 1);
        sViewsWithIds.put(R.id.iv_main_screen, 2);
        sViewsWithIds.put(R.id.tv_main_screen, 3);
        sViewsWithIds.put(R.id.ll_history, 4);
        sViewsWithIds.put(R.id.iv_history, 5);
        sViewsWithIds.put(R.id.tv_unread_recommendations, 6);
        sViewsWithIds.put(R.id.tv_history, 7);
        sViewsWithIds.put(R.id.ll_profile, 8);
        sViewsWithIds.put(R.id.iv_profile, 9);
        sViewsWithIds.put(R.id.tv_profile, 10);
    }

    public final ImageView ivHistory;
    public final ImageView ivMainScreen;
    public final ImageView ivProfile;
    public final LinearLayout llHistory;
    public final LinearLayout llMainScreen;
    public final LinearLayout llProfile;
    private final LinearLayout mboundView0;
    public final TextView tvHistory;
    public final TextView tvMainScreen;
    public final TextView tvProfile;
    public final TextView tvUnreadRecommendations;
    /**
     * Starts at -1 so that all bits are set and the binding reads as pending until the first
     * executeBindings. The constructor's invalidateAll lowers it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentBottomMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 11 equals the ten id slots plus the root. Raising a slot number in
        // sViewsWithIds past 10 without raising this count would make that slot fall outside the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivHistory = (ImageView) bindings[5];
        this.ivMainScreen = (ImageView) bindings[2];
        this.ivProfile = (ImageView) bindings[9];
        this.llHistory = (LinearLayout) bindings[4];
        this.llMainScreen = (LinearLayout) bindings[1];
        this.llProfile = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then records this binding on the
        // same view.
        this.mboundView0.setTag(null);
        this.tvHistory = (TextView) bindings[7];
        this.tvMainScreen = (TextView) bindings[3];
        this.tvProfile = (TextView) bindings[10];
        this.tvUnreadRecommendations = (TextView) bindings[6];
        setRootTag(root);
        // Requests the initial pass only after all eleven fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The write to 0x1 happens under the same monitor that executeBindings uses, so a flag
            // raised here is either seen and cleared by a pass or left for the next one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether -1 from the initialiser or 0x1 from invalidateAll, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Returns false for every id; the layout has no variables to store.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no case labels, every id falls through to default and returns false, so no field
        // change triggers a rebind.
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
            // Taking and zeroing the flags in one locked block leaves hasPendingBindings false
            // once the pass ends. The local copy is otherwise unused because there are no
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    public static FragmentBottomMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBottomMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil performs the inflation and builds the binding, attaching the view to
        // root only when attachToRoot is true.
        return DataBindingUtil.<FragmentBottomMenuBinding>inflate(inflater, R.layout.fragment_bottom_menu, root, attachToRoot, bindingComponent);
    }

    public static FragmentBottomMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBottomMenuBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then hands the root to bind, so the same
        // tag check applies.
        return bind(inflater.inflate(R.layout.fragment_bottom_menu, null, false), bindingComponent);
    }

    public static FragmentBottomMenuBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentBottomMenuBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag, null included; the exception
        // message shows the tag that was found.
        if (!"layout/fragment_bottom_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentBottomMenuBinding(bindingComponent, view);
    }
}
