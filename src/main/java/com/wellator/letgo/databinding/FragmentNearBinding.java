/*
 * Binds the fragment_near layout, a root LinearLayout holding a FrameLayout container, to typed
 * fields. The layout has no variables, so binding is only dirty-flag bookkeeping: invalidateAll
 * marks everything dirty and asks for a rebind, and executeBindings clears the flags without
 * touching any view.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.wellator.letgo.R;

/**
 * Binds fragment_near, whose container holds the map fragment. It has no variables.
 */
public class FragmentNearBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The container goes in slot 1 of the array mapBindings fills, and the root takes slot 0,
        // hence the count of 2 passed below.
        sViewsWithIds.put(R.id.container, 1);
    }
    // views
    public final android.widget.FrameLayout container;
    private final android.widget.LinearLayout mboundView0;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentNearBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag is cleared from the root so that setRootTag can store this binding on the
        // view instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and the field starts at -1, so hasPendingBindings is
                // true until the first executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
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
    public static FragmentNearBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A view whose tag isn't this layout's is refused with an exception rather than bound.
        if (!"layout/fragment_near_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNearBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
