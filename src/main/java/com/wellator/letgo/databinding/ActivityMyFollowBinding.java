/*
 * Connects the activity_my_follow layout to a MyFollowActivity presenter and sends clicks on the
 * layout's button to presenter.startMainActivity(). The constructor resolves the view tree into
 * six slots, exposes the toolbar, refresh layout, recycler view and empty view as public fields,
 * and schedules a first bind. setPresenter stores the presenter and sets a dirty bit.
 * executeBindings takes and clears the bits under the object's lock, and it attaches the click
 * listener only when the full-invalidation bit is set. The click handler reads mPresenter when the
 * click happens, so a presenter set later still receives clicks.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.MyFollowActivity;

public class ActivityMyFollowBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 are filled by looking up these view ids. Slots 0 (root) and 1 (button) are
     * found through their layout tags, which is why only those two have their tags cleared in the
     * constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.refresh_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
    }
    // views
    public final android.widget.LinearLayout emptyView;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.support.v7.widget.Toolbar toolbar;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.Button mboundView1;
    // variables
    private MyFollowActivity mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ActivityMyFollowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and fills a six-element array indexed by slot.
        // Every cast below depends on these slot numbers matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyView = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is only needed to locate the view, so it is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Schedules the first bind. Without it the button would have no click listener until some
        // later invalidation.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. It replaces the initial -1 (all bits set) with
                // only 0x2, the bit that executeBindings treats as "rebind everything".
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. Right after executeBindings runs this returns
            // false, until a setter or invalidateAll sets a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 9 is the variable id for presenter. Any other id returns false, so callers can tell
            // the variable was not accepted; an object of the wrong type for id 9 fails at the
            // cast.
            case 9 :
                setPresenter((com.wellator.letgo.activity.MyFollowActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    public void setPresenter(MyFollowActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed, but executeBindings only acts on 0x2. A new
            // presenter needs no view update because the click handler reads mPresenter at click
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public MyFollowActivity getPresenter() {
        return mPresenter;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means a setter running at the same
            // moment leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        com.wellator.letgo.activity.MyFollowActivity presenter = mPresenter;

        // The listener is attached only on a full invalidation, normally once after construction.
        // It never has to change because it dispatches through mPresenter.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.wellator.letgo.activity.MyFollowActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // A click before setPresenter, or after the presenter is set to null, does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.startMainActivity();
        }
    }
    public static ActivityMyFollowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyFollowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for R.layout.activity_my_follow.
        return (ActivityMyFollowBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_my_follow, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyFollowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyFollowBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the tag check below still applies.
        return bind(inflater.inflate(R.layout.activity_my_follow, null, false), bindingComponent);
    }
    public static ActivityMyFollowBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyFollowBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including a null tag, throws here
        // rather than producing a binding with wrong casts.
        if (!"layout/activity_my_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyFollowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
