/*
 * Binds the account screen to a presenter and an account record: the record's balance is formatted
 * into balanceText, and taps on getMoney call the presenter's takeMoney. Setters mark bits in
 * mDirtyFlags and request a rebind; executeBindings copies and clears the bits, then refreshes the
 * balance text when the record changed. On a full refresh it also attaches the click listener and
 * sets the refresh layout's colour scheme. Instances come from the inflate and bind factories,
 * which require this layout's root tag.
 */
package com.wellator.letgo.databinding;

import android.databinding.DynamicUtil;
import android.view.View;

import com.wellator.letgo.R;

public class ActivityMyAccountBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // arrowBack and recyclerView have ids but no expressions, so they take slots 4 and 5 after
        // the expression-bound slots 0 to 3.
        sViewsWithIds.put(R.id.arrow_back, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    // views
    public final android.widget.ImageView arrowBack;
    public final android.widget.Button getMoney;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView balanceText;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    private com.wellator.letgo.activity.MyAccountActivity mPresenter;
    private com.wellator.model.entity.AccountBean mData;
    // listeners
    private final android.view.View.OnClickListener takeMoneyClickListener;

    /**
     * Bits: 0x1 presenter, 0x2 data, 0x4 full refresh. The initial all-ones value is replaced by
     * 0x4 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityMyAccountBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.arrowBack = (android.widget.ImageView) bindings[4];
        this.getMoney = (android.widget.Button) bindings[2];
        this.getMoney.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.balanceText = (android.widget.TextView) bindings[1];
        this.balanceText.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        takeMoneyClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 9 :
                setPresenter((com.wellator.letgo.activity.MyAccountActivity) variable);
                break;
            case 3 :
                setData((com.wellator.model.entity.AccountBean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is in no mask of executeBindings, so setting the presenter refreshes no view; the
     * click callback reads mPresenter when tapped.
     */
    public void setPresenter(com.wellator.letgo.activity.MyAccountActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.wellator.letgo.activity.MyAccountActivity getPresenter() {
        return mPresenter;
    }
    public void setData(com.wellator.model.entity.AccountBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public com.wellator.model.entity.AccountBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock, so a setter racing this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float dataBalance = 0f;
        com.wellator.letgo.activity.MyAccountActivity presenter = mPresenter;
        com.wellator.model.entity.AccountBean data = mData;
        java.lang.String balanceTextResourcesGetStringStringExpressionStringData = null;

        // Mask 0x6 fires on a data change or a full refresh. A null record leaves dataBalance at
        // 0, so the template is still formatted, with 0 as its value. A balance of 12.5 is passed
        // to String.format as Float 12.5.
        if ((dirtyFlags & 0x6L) != 0) {

                if (data != null) {
                    dataBalance = data.balance;
                }

                // read String.format(balanceText.getResources().getString(@string/activity_bill_list_balance), data.balance)
                balanceTextResourcesGetStringStringExpressionStringData = java.lang.String.format(this.balanceText.getResources().getString(R.string.activity_bill_list_balance), java.lang.Float.valueOf(dataBalance));
        }
        // The listener and the colour never change, so they are applied only on a full refresh;
        // colorPrimary is resolved through the refresh layout.
        if ((dirtyFlags & 0x4L) != 0) {

            this.getMoney.setOnClickListener(takeMoneyClickListener);
            com.wellator.letgo.databinding.CommonBindingAdapter.setColorScheme(this.refreshLayout, DynamicUtil.getColorFromResource(this.refreshLayout, R.color.colorPrimary));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceText, balanceTextResourcesGetStringStringExpressionStringData);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // presenter
        com.wellator.letgo.activity.MyAccountActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        // There is only one listener, so sourceId is not checked. A tap before setPresenter, or
        // after it is set to null, does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.takeMoney();
        }
    }

    public static ActivityMyAccountBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyAccountBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_my_account, null, false), bindingComponent);
    }
    public static ActivityMyAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyAccountBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMyAccountBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_my_account, root, attachToRoot, bindingComponent);
    }
    public static ActivityMyAccountBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyAccountBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag is rejected with a RuntimeException that shows
        // the tag found.
        if ("layout/activity_my_account_0".equals(view.getTag())) {
            return new ActivityMyAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
