/*
 * Binds the views of the activity_consultation_ended layout to typed fields, so callers reach them
 * without findViewById; the layout declares no variables or observables, so the binding only
 * tracks a dirty flag. The static inflate and bind overloads lead either to
 * DataBindingUtil.inflate or to bind(View, DataBindingComponent), which calls the constructor. The
 * constructor has mapBindings walk the view tree once and fill an eight-slot array whose indexes
 * come from sViewsWithIds, then casts each slot into its field. invalidateAll and executeBindings
 * share mDirtyFlags under the instance lock: the first sets the flag and schedules a rebind, and
 * the second clears it.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.widgets.CustomizableImageButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityConsultationEndedBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slots 0 and 1 have no
     * entry here because those two views have no id, so mapBindings finds them by their binding
     * tags. Any new slot index must stay below the count passed to mapBindings, which is 8 here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.riv_doctor_avatar, 2);
        sViewsWithIds.put(R.id.tv_doctor_name, 3);
        sViewsWithIds.put(R.id.rb_doctor_rating, 4);
        sViewsWithIds.put(R.id.rb_connection_rating, 5);
        sViewsWithIds.put(R.id.btn_continue, 6);
        sViewsWithIds.put(R.id.fl_social_fragment_container, 7);
    }

    public final CustomizableImageButton btnContinue;
    public final FrameLayout flSocialFragmentContainer;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    public final RatingBar rbConnectionRating;
    public final RatingBar rbDoctorRating;
    public final CircleImageView rivDoctorAvatar;
    public final TextView tvDoctorName;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityConsultationEndedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the array length, one past the highest slot (7). If the layout puts a
        // different widget type under one of these ids, the matching cast below throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnContinue = (CustomizableImageButton) bindings[6];
        this.flSocialFragmentContainer = (FrameLayout) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that let mapBindings find this view; the binding for the root is recorded
        // separately by setRootTag below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rbConnectionRating = (RatingBar) bindings[5];
        this.rbDoctorRating = (RatingBar) bindings[4];
        this.rivDoctorAvatar = (CircleImageView) bindings[2];
        this.tvDoctorName = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; because the layout has no
        // variables, that pass only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock orders this write with executeBindings, which reads and resets the same field
        // under the same monitor.
        synchronized (this) {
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
        boolean variableSet = false;
        // The layout declares no variables, so every variableId is rejected and the argument is
        // ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. An invalidateAll that runs after
            // this step sets the flag again and schedules its own pass, so its request is not
            // lost. The copy is not used further because there is nothing to bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityConsultationEndedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationEndedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityConsultationEndedBinding>inflate(inflater, R.layout.activity_consultation_ended, root, attachToRoot, bindingComponent);
    }

    public static ActivityConsultationEndedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationEndedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with a null parent leaves the root's layout parameters with no parent to
        // resolve against. bind then checks the tag on the inflated root.
        return bind(inflater.inflate(R.layout.activity_consultation_ended, null, false), bindingComponent);
    }

    public static ActivityConsultationEndedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationEndedBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry the tag the layout assigns to its root. For a view with no tag,
        // getTag() is null and equals returns false, so the call fails here with a
        // RuntimeException that prints "null".
        if (!"layout/activity_consultation_ended_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConsultationEndedBinding(bindingComponent, view);
    }
}
