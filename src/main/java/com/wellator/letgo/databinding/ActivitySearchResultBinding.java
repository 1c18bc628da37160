/*
 * View binding for the search result layout. The constructor maps the inflated tree's views into
 * fields by tag and id, and one presenter variable can be set. Changes are recorded as bits in
 * mDirtyFlags under the object's lock. requestRebind schedules executeBindings, which takes and
 * clears the flags. Only the refresh layout's color scheme is bound, and only when the 0x2 bit is
 * set.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.SearchResultActivity;

/**
 * Binds activity_search_result to a SearchResultActivity presenter. The SwipeRefreshLayout is
 * tagged at slot 1 because it carries the colorScheme binding.
 */
public class ActivitySearchResultBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 4; slots 0 and 1 are found by tag instead, so mapBindings fills
     * five slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }
    // views
    public final android.view.View emptyView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    private final android.widget.LinearLayout mboundView0;
    // variables
    private SearchResultActivity mPresenter;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivitySearchResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots in all; each one is cast to the view type expected at its index.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.emptyView = (android.view.View) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tag used to find this view is cleared once it has been mapped.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, the one bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 9 is the presenter, the same id setPresenter notifies with; any other id is not
            // handled and returns false.
            case 9 :
                setPresenter((SearchResultActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    public void setPresenter(SearchResultActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public SearchResultActivity getPresenter() {
        return mPresenter;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no field change is ever handled.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so changes made during binding mark
            // a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit leads to work: the primary color is read from resources through
        // DynamicUtil and passed to CommonBindingAdapter.setColorScheme for the refresh layout.
        if ((dirtyFlags & 0x2L) != 0) {
            com.wellator.letgo.databinding.CommonBindingAdapter.setColorScheme(this.refreshLayout, DynamicUtil.getColorFromResource(refreshLayout, R.color.colorPrimary));
        }
    }
    public static ActivitySearchResultBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout; any other tag throws.
        if (!"layout/activity_search_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchResultBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
