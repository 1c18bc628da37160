/*
 * Binds one home-list card to a GoodsBean item and a HomeAdapter.ViewHolder presenter. It shows
 * the goods image, name, formatted price and seller avatar, and routes clicks on the card and on
 * the avatar to the presenter. Setters set dirty bits and request a rebind. executeBindings takes
 * and clears the bits under the object lock and refreshes views by mask: 0x1 is the item, 0x2 the
 * presenter and 0x4 the listeners. Click handlers read the item and presenter current at click
 * time, and the static bind checks the item_home layout tag before constructing.
 */
package com.wellator.letgo.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.wellator.letgo.R;

public class ItemHomeBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; all five slots are filled from the views' binding tags.
        sViewsWithIds = null;
    }
    // views
    public final com.facebook.drawee.view.SimpleDraweeView goodsImage;
    public final android.widget.TextView goodsName;
    public final android.widget.TextView goodsPrice;
    private final android.support.v7.widget.CardView mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView seller;
    // variables
    private com.wellator.model.entity.GoodsBean mItem;
    /**
     * Read both in executeBindings and at click time, so a presenter change takes effect on the
     * next click without any view refresh.
     */
    private com.wellator.letgo.adapter.HomeAdapter.ViewHolder mPresenter;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback9;

    public ItemHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 5-slot array from the tagged views under root; each captured view's tag is then
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.goodsImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.goodsImage.setTag(null);
        this.goodsName = (android.widget.TextView) bindings[3];
        this.goodsName.setTag(null);
        this.goodsPrice = (android.widget.TextView) bindings[2];
        this.goodsPrice.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.seller = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.seller.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        // Source id 1 is the card root and id 2 is the seller avatar; _internalCallbackOnClick
        // switches on these ids.
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the listener bit. Since 0x4 & 0x5 =
                // 0x4, the first pass also refreshes the item views.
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
        // Uses the same ids as the follow item: 7 for the item and 9 for the presenter. Any other
        // id returns false.
        switch(variableId) {
            case 7 :
                setItem((com.wellator.model.entity.GoodsBean) variable);
                break;
            case 9 :
                setPresenter((com.wellator.letgo.adapter.HomeAdapter.ViewHolder) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.wellator.model.entity.GoodsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps other pending bits until executeBindings clears them all at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.wellator.model.entity.GoodsBean getItem() {
        return mItem;
    }
    public void setPresenter(com.wellator.letgo.adapter.HomeAdapter.ViewHolder Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 matches neither mask tested in executeBindings, so setting only the
            // presenter refreshes nothing on screen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.wellator.letgo.adapter.HomeAdapter.ViewHolder getPresenter() {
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
            // Snapshot and clear together under the lock, so a setter arriving mid-bind schedules
            // a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImages0 = null;
        java.lang.String[] itemImages = null;
        java.lang.String stringFormatFragmentHomePriceItemPrice = null;
        java.lang.String itemPrice = null;
        com.wellator.model.entity.GoodsBean item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemSellerAvatar = null;
        com.wellator.letgo.adapter.HomeAdapter.ViewHolder presenter = mPresenter;

        // Example: setItem leaves 0x1, and 0x1 & 0x5 = 1, so the item fields are reread. A null
        // item leaves them all null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.images
                    itemImages = item.images;
                    // read item.price
                    itemPrice = item.price;
                    // read item.name
                    itemName = item.name;
                    // read item.sellerAvatar
                    itemSellerAvatar = item.sellerAvatar;
                }


                // getFromArray yields null for an empty images array instead of throwing, which
                // leaves goodsImage with a null URI.
                if (itemImages != null) {
                    // read item.images[0]
                    itemImages0 = getFromArray(itemImages, 0);
                }
                // read String.format(@string/fragment_home_price, itemPrice)
                stringFormatFragmentHomePriceItemPrice = String.format(goodsPrice.getResources().getString(R.string.fragment_home_price), itemPrice);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.goodsImage.setImageURI(itemImages0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, itemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsPrice, stringFormatFragmentHomePriceItemPrice);
            this.seller.setImageURI(itemSellerAvatar);
        }
        // Attaches the two fixed listeners only after construction or invalidateAll, not on every
        // item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
            this.seller.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 (card) opens the goods screen by item id when both presenter and item are set.
        // Case 2 (seller avatar) opens the seller homepage.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.HomeAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.id
                java.lang.String itemId = null;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // A card click with a null item does nothing, since no id is available.
                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {


                        itemId = item.id;

                        presenter.startGoodsActivity(getRoot().getContext(), itemId);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.HomeAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Only the presenter is checked, so startHomepageActivity may receive a null
                    // item.
                    presenter.startHomepageActivity(getRoot().getContext(), item);
                }
                break;
            }
        }
    }
    public static ItemHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemHomeBinding>inflate(inflater, R.layout.item_home, root, attachToRoot, bindingComponent);
    }
    public static ItemHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates item_home with no parent and without attaching, then binds its root.
        return bind(inflater.inflate(R.layout.item_home, null, false), bindingComponent);
    }
    public static ItemHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws for any view whose tag is not item_home's root tag, so only views inflated from
        // that layout can be bound.
        if (!"layout/item_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): presenter
        flag 2 (0x4L): listeners
    flag mapping end*/
}
