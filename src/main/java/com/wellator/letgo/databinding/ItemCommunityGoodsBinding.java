/*
 * Connects one card of the item_community_goods layout to a GoodsBean item and a
 * CommunityGoodsAdapter.ViewHolder presenter. The item's fields fill the seller avatar, nickname,
 * creation time, formatted price, up to three product images and the name. Four views route clicks
 * to the presenter. The dirty bits are 0x1 for the item, 0x2 for the presenter and 0x4 for a full
 * invalidation; content is refreshed when 0x1 or 0x4 is set, and listeners are attached only on
 * 0x4. The click handlers read mItem and mPresenter at click time, so setting only the presenter
 * updates no view.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.CommunityGoodsAdapter;
import com.wellator.letgo.util.Util;
import com.wellator.model.entity.GoodsBean;

public class ItemCommunityGoodsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no id table, so all eleven views are located through layout tags. That is why
        // each one has its tag cleared in the constructor.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.TextView createTime;
    private final android.support.v7.widget.CardView mboundView0;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    private final android.widget.Button mboundView10;
    private final android.widget.LinearLayout mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView5;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView6;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView7;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView8;
    private final android.widget.TextView mboundView9;
    // variables
    private GoodsBean mItem;
    /**
     * The presenter is only used by the click handlers; executeBindings never reads it to fill a
     * view.
     */
    private CommunityGoodsAdapter.ViewHolder mPresenter;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback14;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemCommunityGoodsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 11 slots line up with the mboundView field numbers, with createTime in slot 4.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.createTime = (android.widget.TextView) bindings[4];
        this.createTime.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        mCallback13 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 4);
        // Schedules the first bind, so listeners are attached even before any item is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-invalidation bit 0x4 is set, and it matches both masks in
                // executeBindings.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 7 is the item and 9 the presenter. Any other id returns false. A wrong object
            // type for a known id fails at the cast.
            case 7 :
                setItem((com.wellator.model.entity.GoodsBean) variable);
                break;
            case 9 :
                setPresenter((com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    public void setItem(GoodsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 falls inside the content mask 0x5, so a new item rewrites every content view
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public GoodsBean getItem() {
        return mItem;
    }
    public void setPresenter(CommunityGoodsAdapter.ViewHolder Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings. It only keeps hasPendingBindings true
            // until the next pass clears it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public CommunityGoodsAdapter.ViewHolder getPresenter() {
        return mPresenter;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // These three are declared before the lock. They stay null unless the content branch runs.
        String stringFormatStringAn = null;
        String imagesItemInt2 = null;
        String imagesItemInt1 = null;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter running concurrently leaves
            // its bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // item.images
        java.lang.String[] imagesItem = null;
        // item.images[0]
        java.lang.String imagesItemInt0 = null;
        // item
        com.wellator.model.entity.GoodsBean item = mItem;
        // item.price
        java.lang.String priceItem = null;
        // item.createAt
        java.lang.String createAtItem = null;
        // item.name
        java.lang.String nameItem = null;
        // item.sellerAvatar
        java.lang.String sellerAvatarItem = null;
        // presenter
        com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder presenter = mPresenter;
        // item.sellerNickname
        java.lang.String sellerNicknameItem = null;
        // Util.timeStampToDate(item.createAt)
        java.lang.String createTimeJavaLangS = null;

        // 0x5 is the item bit 0x1 plus the full bit 0x4. For example, setItem alone gives 0x1 &
        // 0x5 = 0x1, so content is rebound; setPresenter alone gives 0x2 & 0x5 = 0, so nothing is
        // rebound.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item every field stays null, and those nulls are passed on to the
                // views below.
                if (item != null) {
                    // read item.images
                    imagesItem = item.images;
                    // read item.price
                    priceItem = item.price;
                    // read item.createAt
                    createAtItem = item.createAt;
                    // read item.name
                    nameItem = item.name;
                    // read item.sellerAvatar
                    sellerAvatarItem = item.sellerAvatar;
                    // read item.sellerNickname
                    sellerNicknameItem = item.sellerNickname;
                }

                // getFromArray returns null for an index past the end of the array. With two
                // images, for instance, slots 0 and 1 get URLs and imagesItemInt2 stays null
                // instead of throwing.
                if (imagesItem != null) {
                    // read item.images[0]
                    imagesItemInt0 = getFromArray(imagesItem, 0);
                    // read item.images[1]
                    imagesItemInt1 = getFromArray(imagesItem, 1);
                    // read item.images[2]
                    imagesItemInt2 = getFromArray(imagesItem, 2);
                }
        // read @string/activity_community_goods_price
        stringFormatStringAn = mboundView5.getResources().getString(com.wellator.letgo.R.string.activity_community_goods_price);
        // read String.format(@string/activity_community_goods_price, item.price)
        stringFormatStringAn = String.format(stringFormatStringAn, priceItem);
        }
        // Uses the same mask as the content branch. It runs even when the item is null, passing a
        // null createAt to Util.timeStampToDate.
        if((dirtyFlags & 0x5L) != 0) {
            // read Util.timeStampToDate(item.createAt)
            createTimeJavaLangS = Util.timeStampToDate(createAtItem);
        }

        // Every content view is written on each content pass, whether or not its own field
        // changed.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTime, createTimeJavaLangS);
            this.mboundView1.setImageURI(sellerAvatarItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, sellerNicknameItem);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringFormatStringAn);
            this.mboundView6.setImageURI(imagesItemInt0);
            this.mboundView7.setImageURI(imagesItemInt1);
            this.mboundView8.setImageURI(imagesItemInt2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, nameItem);
        }
        // Listeners are attached only on a full invalidation. They never need to change because
        // the handlers read the current item and presenter.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback11);
            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView10.setOnClickListener(mCallback14);
            this.mboundView2.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 4 open the goods screen, and ids 2 and 3 open the seller's homepage. Any other
        // id is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // idItem
                java.lang.String idItem = null;

                // The goods screen needs item.id, so both presenter and item must be non-null. The
                // root view's context is passed along.
                presenterJavaLangObjectNull = (presenter) != (null);
                itemJavaLangObjectNull = (item) != (null);
                if (presenterJavaLangObjectNull) {

                    if(itemJavaLangObjectNull) {
                        // read item.id
                        idItem = item.id;

                        presenter.startGoodsActivity(getRoot().getContext(), idItem);
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // Only the presenter is checked here, so startHomepageActivity may receive a null
                // item.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.startHomepageActivity(getRoot().getContext(), item);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // Same check and call as case 2, for the LinearLayout in slot 2.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    presenter.startHomepageActivity(getRoot().getContext(), item);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.CommunityGoodsAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // idItem
                java.lang.String idItem = null;

                // Same as case 1, for the button in slot 10: both presenter and item must be
                // non-null before item.id is read.
                presenterJavaLangObjectNull = (presenter) != (null);
                itemJavaLangObjectNull = (item) != (null);
                if (presenterJavaLangObjectNull) {

                    if(itemJavaLangObjectNull) {
                        // read item.id
                        idItem = item.id;

                        presenter.startGoodsActivity(getRoot().getContext(), idItem);
                    }
                }
                break;
            }
        }
    }
    public static ItemCommunityGoodsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommunityGoodsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for R.layout.item_community_goods.
        return (ItemCommunityGoodsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_community_goods, root, attachToRoot, bindingComponent);
    }
    public static ItemCommunityGoodsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommunityGoodsBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(R.layout.item_community_goods, null, false), bindingComponent);
    }
    public static ItemCommunityGoodsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemCommunityGoodsBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws instead of being
        // bound with wrong casts.
        if (!"layout/item_community_goods_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommunityGoodsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
