/*
 * Concrete binding for apps_main_fragment. The public constructor calls mapBindings once to walk
 * the view tree and fill a ten-slot array, using the slot numbers in sViewsWithIds. The private
 * constructor then passes those slots to the base class's fields in its parameter order. The dirty
 * flags track pending work: invalidateAll sets the one flag and requests a rebind, and
 * executeBindings only clears the flags, since no variables exist. setVariable accepts no variable
 * id.
 */
package com.dravoria.client.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravoria.client.R;

/**
 * Every view is found by id; there are no bound values, so executeBindings has nothing to write.
 */
public class AppsMainFragmentBindingImpl extends AppsMainFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; slots 1 to 9 are the views found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 1);
        sViewsWithIds.put(R.id.bt_dev_env, 2);
        sViewsWithIds.put(R.id.ib_ide, 3);
        sViewsWithIds.put(R.id.ib_term, 4);
        sViewsWithIds.put(R.id.ib_ime, 5);
        sViewsWithIds.put(R.id.ib_web_display, 6);
        sViewsWithIds.put(R.id.ib_markdown, 7);
        sViewsWithIds.put(R.id.dev_apps, 8);
        sViewsWithIds.put(R.id.create_app, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AppsMainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root's slot plus the nine slots listed in sViewsWithIds; mapBindings returns
        // the views indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppsMainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order. For example
        // btDevEnv comes first and is slot 2, createApp is slot 9 and toolBar is slot 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the data binding library puts on the layout's root view. setRootTag then
        // stores this binding on the root, so a later bind of the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is flag 0, the only flag, so this marks one pending rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only a non-zero flag set counts as pending; executeBindings clears the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // false tells the caller that no variable with this id exists in the layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Field initialisers run before the constructor body, so this all-bits value is replaced by
     * the constructor's invalidateAll before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
