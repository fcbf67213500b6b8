/*
 * Exposes every view of the activity_consultation_history_details layout that has an id as a final
 * field, and keeps no data variables, so nothing is ever written into those views by the binding
 * itself. Construction goes through bind or inflate, and each path reaches the constructor. The
 * constructor calls mapBindings with 13 slots, where slot 0 is the root and slots 1 to 12 come
 * from the ids in sViewsWithIds. After mapping, setRootTag ties the binding to the root and
 * invalidateAll schedules a pass. That pass, executeBindings, only swaps mDirtyFlags back to zero
 * under the shared lock.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityConsultationHistoryDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fills slots 1 through 12 by view id. The root has no entry because it has no id and is
     * located through its layout tag as slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.riv_doctor_avatar, 1);
        sViewsWithIds.put(R.id.tv_doctor_name, 2);
        sViewsWithIds.put(R.id.tv_consultation_duration, 3);
        sViewsWithIds.put(R.id.tv_diagnosis_title, 4);
        sViewsWithIds.put(R.id.tv_diagnosis, 5);
        sViewsWithIds.put(R.id.tv_recommendations_title, 6);
        sViewsWithIds.put(R.id.tv_recommendations, 7);
        sViewsWithIds.put(R.id.tv_survey_title, 8);
        sViewsWithIds.put(R.id.tv_survey, 9);
        sViewsWithIds.put(R.id.tv_advices_title, 10);
        sViewsWithIds.put(R.id.tv_advices, 11);
        sViewsWithIds.put(R.id.tv_disclaimer, 12);
    }

    public final TextView tvAdvices;
    public final TextView tvAdvicesTitle;
    public final TextView tvConsultationDuration;
    public final TextView tvDiagnosis;
    public final TextView tvDiagnosisTitle;
    public final TextView tvDisclaimer;
    public final TextView tvDoctorName;
    public final TextView tvRecommendations;
    public final TextView tvRecommendationsTitle;
    public final TextView tvSurvey;
    public final TextView tvSurveyTitle;
    private final LinearLayout mboundView0;
    public final CircleImageView rivDoctorAvatar;
    /**
     * Set to -1, with all 64 bits on, so the binding counts as pending from the moment the field
     * is initialised. The constructor's invalidateAll then replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityConsultationHistoryDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 13 covers slot 0 plus the twelve id slots. The fields below are assigned in name
        // order rather than slot order, so each cast must stay paired with the slot index that
        // sViewsWithIds gives for its id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once it has been found; setRootTag stores this
        // binding on that view instead.
        this.mboundView0.setTag(null);
        this.rivDoctorAvatar = (CircleImageView) bindings[1];
        this.tvAdvices = (TextView) bindings[11];
        this.tvAdvicesTitle = (TextView) bindings[10];
        this.tvConsultationDuration = (TextView) bindings[3];
        this.tvDiagnosis = (TextView) bindings[5];
        this.tvDiagnosisTitle = (TextView) bindings[4];
        this.tvDisclaimer = (TextView) bindings[12];
        this.tvDoctorName = (TextView) bindings[2];
        this.tvRecommendations = (TextView) bindings[7];
        this.tvRecommendationsTitle = (TextView) bindings[6];
        this.tvSurvey = (TextView) bindings[9];
        this.tvSurveyTitle = (TextView) bindings[8];
        setRootTag(root);
        // Runs last so that every field is assigned before a rebind can be requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes the single bit 0x1. Any nonzero value makes hasPendingBindings return true
            // until executeBindings resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear the flag, so the answer
            // matches the latest completed write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        // Returns false for every id because this layout has no variables to accept.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every localFieldId falls to default and reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The read and the reset happen together under the lock. With no views to update, the
            // copied flags are not consulted afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityConsultationHistoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationHistoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot decides whether the inflated tree is added to root. The binding comes from
        // DataBindingUtil rather than from the bind overloads in this class.
        return DataBindingUtil.<ActivityConsultationHistoryDetailsBinding>inflate(inflater, R.layout.activity_consultation_history_details, root, attachToRoot, bindingComponent);
    }

    public static ActivityConsultationHistoryDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationHistoryDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Always passes a null parent and false, so this overload never attaches the view to any
        // container.
        return bind(inflater.inflate(R.layout.activity_consultation_history_details, null, false), bindingComponent);
    }

    public static ActivityConsultationHistoryDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConsultationHistoryDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that does not carry this layout's root tag, for example one inflated from another
        // layout, is rejected before any cast runs.
        if (!"layout/activity_consultation_history_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConsultationHistoryDetailsBinding(bindingComponent, view);
    }
}
