/*
 * Binds the activity_chat layout for Android data binding: the constructor maps seven views into
 * typed fields through a static id-to-slot table, with a FrameLayout root at slot 0 and an inner
 * LinearLayout at slot 1. There are no included layouts, variables or observed fields, so the
 * single dirty flag only records invalidateAll, and executeBindings just clears it. The inflate
 * overloads and bind create instances, and bind first checks the root tag.
 */
package com.garvolio.doctor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvolio.doctor.R;

public class ActivityChatBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnAttach;
    public final ImageView btnSend;
    public final EditText etMessage;
    public final FrameLayout imagePagerFragmentContainer;
    private final FrameLayout mboundView0;
    private final LinearLayout mboundView1;
    private long mDirtyFlags;
    public final RecyclerView rvMessages;

    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 6 hold the views with ids; slots 0 and 1 are containers without ids.
        sViewsWithIds.put(R.id.rv_messages, 2);
        sViewsWithIds.put(R.id.btn_attach, 3);
        sViewsWithIds.put(R.id.et_message, 4);
        sViewsWithIds.put(R.id.btn_send, 5);
        sViewsWithIds.put(R.id.image_pager_fragment_container, 6);
    }

    public ActivityChatBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The 7 slots must cover the highest index in sViewsWithIds, which is 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAttach = (ImageView) bindings[3];
        this.btnSend = (ImageView) bindings[5];
        this.etMessage = (EditText) bindings[4];
        this.imagePagerFragmentContainer = (FrameLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        // Both containers are found through their layout tags, which are cleared once mapping is
        // done.
        this.mboundView1.setTag(null);
        this.rvMessages = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only dirty bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while the flag set by invalidateAll has not yet been consumed by
            // executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // Zeroing the flag is the whole binding pass: no view properties are set from
            // expressions.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChatBinding) DataBindingUtil.inflate(inflater, R.layout.activity_chat, root, attachToRoot, bindingComponent);
    }

    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChatBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the tag check in bind decides whether a binding is
        // returned.
        return bind(inflater.inflate(R.layout.activity_chat, null, false), bindingComponent);
    }

    public static ActivityChatBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChatBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or with none, causes a RuntimeException that names that tag.
        if ("layout/activity_chat_0".equals(view.getTag())) {
            return new ActivityChatBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
