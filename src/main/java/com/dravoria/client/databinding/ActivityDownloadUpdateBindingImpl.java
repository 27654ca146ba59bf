/*
 * Supplies the concrete update logic for the download screen's binding. Each setter stores its
 * value, sets one bit in mDirtyFlags, notifies property listeners and schedules a rebind.
 * executeBindings takes a snapshot of the flags and clears them, then updates only the views whose
 * inputs changed. These updates cover the indeterminate mode, progress and visibility of two
 * progress bars, the visibility of an install layout, and the title text taken from
 * DevEnvInfo.stateString. Bit 0x80 stands for invalidate all. Every mask tested includes it, so
 * after invalidateAll every view is refreshed once.
 */
package com.dravoria.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.BR;
import com.dravoria.client.R;

public class ActivityDownloadUpdateBindingImpl extends ActivityDownloadUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout's id-bearing views to slots 5 to 12 of the bindings array; slots 0 to 4
        // hold views found through layout tags instead, which are the ones with bound expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.divider1, 6);
        sViewsWithIds.put(R.id.tv_update_dev_tool, 7);
        sViewsWithIds.put(R.id.divider2, 8);
        sViewsWithIds.put(R.id.tv_update_local_document, 9);
        sViewsWithIds.put(R.id.divider3, 10);
        sViewsWithIds.put(R.id.tv_update_app, 11);
        sViewsWithIds.put(R.id.divider4, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDownloadUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: slots 0 to 12 cover every view this class reads
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDownloadUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags the layout used to mark bound views, now that mapBindings has located
        // them.
        this.checkAppProgress.setTag(null);
        this.devEnvInfoTitle.setTag(null);
        this.devEnvInstallLayout.setTag(null);
        this.devEnvProgress.setTag(null);
        // Slot 0 is the layout's root ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules the first binding pass, so initial field values
        // reach the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, the flags: 0x80 alone matches every mask in
                // executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only when variableId names one of this binding's seven variables.
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. Unknown ids return
        // false. The casts unbox, so a null or wrongly typed value throws.
        if (BR.appProgress == variableId) {
            setAppProgress((boolean) variable);
        }
        else if (BR.devEnvWorking == variableId) {
            setDevEnvWorking((boolean) variable);
        }
        else if (BR.devEnvProgress == variableId) {
            setDevEnvProgress((boolean) variable);
        }
        else if (BR.checkAppWorking == variableId) {
            setCheckAppWorking((boolean) variable);
        }
        else if (BR.devDownloadProgress == variableId) {
            setDevDownloadProgress((int) variable);
        }
        else if (BR.devEnvState == variableId) {
            setDevEnvState((int) variable);
        }
        else if (BR.appDownloadProgress == variableId) {
            setAppDownloadProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppProgress(boolean AppProgress) {
        this.mAppProgress = AppProgress;
        synchronized(this) {
            // Bit 0x1 marks appProgress; executeBindings tests it with mask 0x81 to update only
            // the indeterminate mode of checkAppProgress.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.appProgress);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are applied in one pass.
        super.requestRebind();
    }
    @Override
    public void setDevEnvWorking(boolean DevEnvWorking) {
        this.mDevEnvWorking = DevEnvWorking;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.devEnvWorking);
        super.requestRebind();
    }
    @Override
    public void setDevEnvProgress(boolean DevEnvProgress) {
        this.mDevEnvProgress = DevEnvProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.devEnvProgress);
        super.requestRebind();
    }
    @Override
    public void setCheckAppWorking(boolean CheckAppWorking) {
        this.mCheckAppWorking = CheckAppWorking;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.checkAppWorking);
        super.requestRebind();
    }
    @Override
    public void setDevDownloadProgress(int DevDownloadProgress) {
        this.mDevDownloadProgress = DevDownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.devDownloadProgress);
        super.requestRebind();
    }
    @Override
    public void setDevEnvState(int DevEnvState) {
        this.mDevEnvState = DevEnvState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.devEnvState);
        super.requestRebind();
    }
    @Override
    public void setAppDownloadProgress(int AppDownloadProgress) {
        // Bit 0x40 is tested with mask 0xc0, which updates checkAppProgress's progress value.
        this.mAppDownloadProgress = AppDownloadProgress;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.appDownloadProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are tracked, matching the local field count of 0 passed to the
        // superclass, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter called during this pass sets a
            // fresh bit that the next pass will handle.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean appProgress = mAppProgress;
        int appDownloadProgress = mAppDownloadProgress;
        boolean devEnvWorking = mDevEnvWorking;
        boolean devEnvProgress = mDevEnvProgress;
        boolean checkAppWorking = mCheckAppWorking;
        int devDownloadProgress = mDevDownloadProgress;
        int devEnvState = mDevEnvState;
        java.lang.String devEnvStateInfoGetStateStringDevEnv = null;
        int devEnvWorkingVISIBLEViewGONE = 0;
        int checkAppWorkingVISIBLEViewGONE = 0;

        // Mask 0x82 is devEnvWorking's bit plus the full-refresh bit; the branch records which
        // value was seen in bits 0x800 and 0x400.
        if ((dirtyFlags & 0x82L) != 0) {



                if (devEnvWorking) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
        }
        if ((dirtyFlags & 0x88L) != 0) {



                if (checkAppWorking) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        // Example: setDevEnvState alone leaves flags at 0x20, so 0xa0 matches and the title is
        // recomputed, while 0x82, 0x88 and the other masks give zero and those views are left as
        // they were.
        if ((dirtyFlags & 0xa0L) != 0) {
                devEnvStateInfoGetStateStringDevEnv = com.dravoria.client.dev.data.DevEnvInfo.stateString(devEnvState);
        }
        if ((dirtyFlags & 0x82L) != 0) {
                // devEnvWorking true shows the install layout; false removes it from layout with
                // GONE rather than just hiding it.
                devEnvWorkingVISIBLEViewGONE = ((devEnvWorking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x88L) != 0) {
                checkAppWorkingVISIBLEViewGONE = ((checkAppWorking) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Indeterminate mode is applied separately from the progress value, so the two can change
        // independently.
        if ((dirtyFlags & 0x81L) != 0) {

            this.checkAppProgress.setIndeterminate(appProgress);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.checkAppProgress.setProgress(appDownloadProgress);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.checkAppProgress.setVisibility(checkAppWorkingVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // The adapter is passed the state string computed above for the current devEnvState.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devEnvInfoTitle, devEnvStateInfoGetStateStringDevEnv);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.devEnvInstallLayout.setVisibility(devEnvWorkingVISIBLEViewGONE);
        }
        // Mask 0x84 is devEnvProgress's bit, controlling devEnvProgress's indeterminate mode.
        if ((dirtyFlags & 0x84L) != 0) {

            this.devEnvProgress.setIndeterminate(devEnvProgress);
        }
        // Mask 0x90 is devDownloadProgress's bit, which sets devEnvProgress's value.
        if ((dirtyFlags & 0x90L) != 0) {

            this.devEnvProgress.setProgress(devDownloadProgress);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x80 before
     * any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appProgress
        flag 1 (0x2L): devEnvWorking
        flag 2 (0x4L): devEnvProgress
        flag 3 (0x8L): checkAppWorking
        flag 4 (0x10L): devDownloadProgress
        flag 5 (0x20L): devEnvState
        flag 6 (0x40L): appDownloadProgress
        flag 7 (0x80L): all bindings invalidated
        flag 8 (0x100L): checkAppWorking is false
        flag 9 (0x200L): checkAppWorking is true
        flag 10 (0x400L): devEnvWorking is false
        flag 11 (0x800L): devEnvWorking is true
    flag mapping end*/
}
