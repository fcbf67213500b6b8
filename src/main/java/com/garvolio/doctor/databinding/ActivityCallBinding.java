/*
 * Binds the activity_call layout for Android data binding: the constructor finds each referenced
 * view through mapBindings, using a static table from view id to array slot, and stores typed
 * references in public fields. The layout includes activity_call_confirmation_view, held as a
 * nested binding whose change notifications mark this binding dirty. No variables are declared, so
 * setVariable rejects every id, and executeBindings only clears the dirty flags and runs the
 * nested binding. Instances come from the inflate overloads or from bind, which checks the root
 * view's tag first.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;
import com.garvolio.doctor.R;
import com.garvolio.doctor.widgets.BoundedLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityCallBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnSwitchAudioDevice;
    public final ImageView btnSwitchCamera;
    public final TextView chatIndicator;
    public final ActivityCallConfirmationViewBinding confirmationView;
    public final FrameLayout flMainContent;
    public final ImageView ivCamera;
    public final ImageView ivChat;
    public final ImageView ivMic;
    public final ImageView ivRedHandset;
    public final BoundedLinearLayout llBottomButtons;
    public final LinearLayout llTopButtons;
    private final LinearLayout mboundView0;
    public final CircleImageView rivDoctorAvatar;
    public final QBRTCSurfaceView svLocalVideo;
    public final QBRTCSurfaceView svRemoteVideo;
    public final TextView tvDoctorName;
    public final TextView tvTouchScreen;
    public final RelativeLayout vChat;
    /**
     * Bit value 1 marks a change from the confirmation view and value 2 marks a full invalidation;
     * zero means nothing is left to rebind.
     */
    private long mDirtyFlags;

    static {
        // There are 18 slots: the root at 0, the include at 1 and the sixteen views with ids at 2
        // to 17. The count must match the one passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0, new String[]{"activity_call_confirmation_view"}, new int[]{1}, new int[]{R.layout.activity_call_confirmation_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_main_content, 2);
        sViewsWithIds.put(R.id.riv_doctor_avatar, 3);
        sViewsWithIds.put(R.id.tv_doctor_name, 4);
        sViewsWithIds.put(R.id.sv_remote_video, 5);
        sViewsWithIds.put(R.id.sv_local_video, 6);
        sViewsWithIds.put(R.id.tv_touch_screen, 7);
        sViewsWithIds.put(R.id.ll_bottom_buttons, 8);
        sViewsWithIds.put(R.id.iv_mic, 9);
        sViewsWithIds.put(R.id.iv_camera, 10);
        sViewsWithIds.put(R.id.v_chat, 11);
        sViewsWithIds.put(R.id.iv_chat, 12);
        sViewsWithIds.put(R.id.chat_indicator, 13);
        sViewsWithIds.put(R.id.iv_red_handset, 14);
        sViewsWithIds.put(R.id.ll_top_buttons, 15);
        sViewsWithIds.put(R.id.btn_switch_camera, 16);
        sViewsWithIds.put(R.id.btn_switch_audio_device, 17);
    }

    public ActivityCallBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, reserves one observed local field, id 0, which onFieldChange uses
        // for the confirmation view.
        super(bindingComponent, root, 1);
        // Every bit is set, so the binding counts as dirty from the start.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnSwitchAudioDevice = (ImageView) bindings[17];
        this.btnSwitchCamera = (ImageView) bindings[16];
        this.chatIndicator = (TextView) bindings[13];
        this.confirmationView = (ActivityCallConfirmationViewBinding) bindings[1];
        // Registers the included binding as contained in this one.
        setContainedBinding(this.confirmationView);
        this.flMainContent = (FrameLayout) bindings[2];
        this.ivCamera = (ImageView) bindings[10];
        this.ivChat = (ImageView) bindings[12];
        this.ivMic = (ImageView) bindings[9];
        this.ivRedHandset = (ImageView) bindings[14];
        this.llBottomButtons = (BoundedLinearLayout) bindings[8];
        this.llTopButtons = (LinearLayout) bindings[15];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root has no id and is found only through its layout tag, which is cleared once
        // mapping is done; setRootTag then links this binding to the root view.
        this.mboundView0.setTag(null);
        this.rivDoctorAvatar = (CircleImageView) bindings[3];
        this.svLocalVideo = (QBRTCSurfaceView) bindings[6];
        this.svRemoteVideo = (QBRTCSurfaceView) bindings[5];
        this.tvDoctorName = (TextView) bindings[4];
        this.tvTouchScreen = (TextView) bindings[7];
        this.vChat = (RelativeLayout) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns value 2, the full-invalidation bit, and replaces any pending bits.
            this.mDirtyFlags = 2L;
        }
        // The nested binding is invalidated as well, so the confirmation view rebinds in the same
        // pass.
        this.confirmationView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.confirmationView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the confirmation view, is handled; other ids return false and
        // request no rebind.
        switch (localFieldId) {
            case 0:
                changed = onChangeConfirmationView((ActivityCallConfirmationViewBinding) object, fieldId);
                break;
        }
        return changed;
    }

    private boolean onChangeConfirmationView(ActivityCallConfirmationViewBinding ConfirmationView, int fieldId) {
        boolean changed = false;
        switch (fieldId) {
            // Only fieldId 0 sets bit value 1; other field ids from the nested binding are
            // ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                changed = true;
                break;
        }
        return changed;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and zeroed under the lock before any work, so a change that arrives
            // afterwards sets them again and leads to another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the nested binding's pending work; this layout has no binding expressions of its
        // own.
        executeBindingsOn(this.confirmationView);
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns the layout's binding.
        return (ActivityCallBinding) DataBindingUtil.inflate(inflater, R.layout.activity_call, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_call, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCallBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws a RuntimeException that names the tag found.
        if ("layout/activity_call_0".equals(view.getTag())) {
            return new ActivityCallBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
