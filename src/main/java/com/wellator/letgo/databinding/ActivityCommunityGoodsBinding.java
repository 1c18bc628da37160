/*
 * Binds the community-goods screen's views to two values: a community string and a
 * CommunityGoodsActivity presenter. The constructor finds each view by slot index through
 * mapBindings, creates the publish click callback and marks everything dirty. Each setter stores
 * its value, raises its bit in mDirtyFlags and requests a rebind. executeBindings later takes the
 * flags, resets them to zero and writes only the affected values into the views. Publish clicks
 * come back through _internalCallbackOnClick, which calls the presenter current at that moment, if
 * any.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.CommunityGoodsActivity;

public class ActivityCommunityGoodsBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private String mCommunity;
    private CommunityGoodsActivity mPresenter;

    /* flag mapping
        flag 0 (0x1L): community
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView communityText;
    @NonNull
    private final Button publishButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
    }

    public ActivityCommunityGoodsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 7 slots run from 0 to 6, matching the indices cast below, so a view added to the
        // layout needs a larger count.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.emptyView = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Tags are cleared on views once they have been located, so no binding marker is left on
        // them; views found through sViewsWithIds keep their tags.
        this.rootLayout.setTag(null);
        this.communityText = (TextView) bindings[1];
        this.communityText.setTag(null);
        this.publishButton = (Button) bindings[3];
        this.publishButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[4];
        setRootTag(root);
        // Source id 1 is what _internalCallbackOnClick receives when the publish button is
        // clicked.
        mPublishClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but the community text is tested against the mask 0x5, so the
                // first pass still writes the text as well as the one-time colour scheme and click
                // listener.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 9 go to the matching setters; any other id returns false so the caller can
        // tell that this layout lacks that variable, and a value of the wrong type fails the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setCommunity((String) variable);
        }
        else if (9 == variableId) {
            setPresenter((CommunityGoodsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCommunity(@Nullable String Community) {
        this.mCommunity = Community;
        synchronized(this) {
            // For example, with flags at 0, setCommunity leaves 0x1; the next pass matches 0x5 and
            // rewrites the text but skips the 0x4 block, so the listener and colours are not
            // reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public String getCommunity() {
        return mCommunity;
    }
    public void setPresenter(@Nullable CommunityGoodsActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No branch in executeBindings tests 0x2, because the presenter is read only when a
            // click arrives; setting it changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public CommunityGoodsActivity getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so there is never a field change to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the same lock the setters use means a bit
            // raised during this pass is kept for the next pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String community = mCommunity;
        CommunityGoodsActivity presenter = mPresenter;

        if ((dirtyFlags & 0x4L) != 0) {
                // The colour scheme is applied only on a full invalidation, using the colorPrimary
                // resource resolved against the layout's context.
                CommonBindingAdapter.setColorScheme(refreshLayout, DynamicUtil.getColorFromResource(refreshLayout, R.color.colorPrimary));

            this.publishButton.setOnClickListener(mPublishClickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.communityText, community);
        }
    }
    private final View.OnClickListener mPublishClickCallback;
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        CommunityGoodsActivity presenter = mPresenter;


        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        presenterJavaLangObjectNull = (presenter) != (null);
        // The presenter is copied into a local first, so a concurrent setPresenter(null) cannot
        // take effect between the check and the call; with no presenter the click is ignored.
        if (presenterJavaLangObjectNull) {


            presenter.startPublishActivity();
        }
    }

    @NonNull
    public static ActivityCommunityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCommunityGoodsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_community_goods, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCommunityGoodsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityGoodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result to bind, so the layout tag check applies
        // on this path.
        return bind(inflater.inflate(R.layout.activity_community_goods, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCommunityGoodsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCommunityGoodsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or any tag other than this layout's marker fails the check, and the exception
        // message includes the tag that was found.
        if (!"layout/activity_community_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCommunityGoodsBinding(bindingComponent, view);
    }
}
