/*
 * Implements the row binding with a dirty-bit scheme. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind; executeBindings later copies and clears the bits and
 * touches only the views whose inputs changed. Bits 0x1, 0x2 and 0x4 stand for the click listener,
 * the DevApp and the delete listener, and invalidateAll sets 0x8 to force a full pass. Every read
 * and write of the flags happens under synchronized(this), so a setter running during a rebind
 * cannot lose its bit.
 */
package com.dravoria.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.BR;

public class ListItemDevAppBindingImpl extends ListItemDevAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListItemDevAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views from root into an array. With sIncludes and
        // sViewsWithIds null, there are no included layouts and no views found by ID alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ListItemDevAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, hence 0. Slots 3, 2 and 1 become deleteApp,
        // plantItemDes and plantItemTitle, and slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags on the mapped views are cleared, and setRootTag then tags the root with this
        // binding so a later bind on the same view can find it.
        this.deleteApp.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plantItemDes.setTag(null);
        this.plantItemTitle.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so the views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces any pending bits with 0x8 alone.
                // 0x8 is part of each mask tested in executeBindings (0xa, 0xc, 0x9), so every
                // block runs on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an unknown ID so the caller can tell it was ignored. A value of the wrong
     * type for a known ID fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.devApp == variableId) {
            setDevApp((com.dravoria.client.dev.data.source.local.DevApp) variable);
        }
        else if (BR.clickDeleteListener == variableId) {
            setClickDeleteListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The value is stored before its bit is set, so a rebind that sees the bit also sees the new
     * listener.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setDevApp(@Nullable com.dravoria.client.dev.data.source.local.DevApp DevApp) {
        this.mDevApp = DevApp;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.devApp);
        super.requestRebind();
    }
    @Override
    public void setClickDeleteListener(@Nullable android.view.View.OnClickListener ClickDeleteListener) {
        this.mClickDeleteListener = ClickDeleteListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickDeleteListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock. A setter that runs after this sets its bit
        // again and requests another rebind, so no change is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.dravoria.client.dev.data.source.local.DevApp devApp = mDevApp;
        java.lang.String devAppLocalPath = null;
        java.lang.String devAppName = null;
        android.view.View.OnClickListener clickDeleteListener = mClickDeleteListener;

        // Example: after only setDevApp, dirtyFlags is 0x2. Since 0x2 & 0xa is non-zero, the text
        // is read. Since 0x2 & 0xc and 0x2 & 0x9 are both zero, neither listener is reassigned.
        if ((dirtyFlags & 0xaL) != 0) {



                // If the DevApp is null, both strings stay null and null is what gets passed to
                // the two text views.
                if (devApp != null) {
                    // read devApp.localPath
                    devAppLocalPath = devApp.localPath;
                    // read devApp.name
                    devAppName = devApp.name;
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.deleteApp.setOnClickListener(clickDeleteListener);
        }
        // The row click listener goes on the root ConstraintLayout, so a tap anywhere on the row
        // outside the delete button reaches it.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plantItemDes, devAppLocalPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.plantItemTitle, devAppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): devApp
        flag 2 (0x4L): clickDeleteListener
        flag 3 (0x8L): null
    flag mapping end*/
}
