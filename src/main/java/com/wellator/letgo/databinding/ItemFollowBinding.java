/*
 * Binds one followed-goods card to a GoodsBean item and a MyFollowAdapter.ViewHolder presenter,
 * and routes clicks on six of its views to that presenter. Each setter stores its value, sets a
 * dirty bit and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock, then refreshes only the views whose inputs changed. Bit 0x1 is the item, 0x2 the
 * presenter and 0x4 the click listeners. Clicks arrive in _internalCallbackOnClick, which reads
 * the item and presenter current at click time. Instances come from the static inflate and bind
 * methods, which first check the root view's layout tag.
 */
package com.wellator.letgo.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.wellator.letgo.R;

public class ItemFollowBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the bottom_button_contain id to binding slot 9, so mapBindings finds that view by id.
     * Slots 0 to 8 are filled from the views' binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_button_contain, 9);
    }
    // views
    public final android.widget.LinearLayout bottomButtonContain;
    public final android.widget.TextView goodsName;
    /**
     * The mboundView fields are the tagged views that have no id: the card root (0), avatar (1),
     * nickname (2), price (3), goods image (4) and the two buttons (7, 8).
     */
    private final android.support.v7.widget.CardView mboundView0;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final com.facebook.drawee.view.SimpleDraweeView mboundView4;
    private final android.widget.Button mboundView7;
    private final android.widget.Button mboundView8;
    public final android.widget.TextView publishTime;
    // variables
    private com.wellator.model.entity.GoodsBean mItem;
    /**
     * Read both when rebinding and at click time, so a new presenter is used by the very next
     * click even before any rebind runs.
     */
    private com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder mPresenter;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // listeners
    private final View.OnClickListener mCallback33;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener mCallback31;
    private final View.OnClickListener mCallback30;
    private final View.OnClickListener mCallback29;
    private final View.OnClickListener mCallback28;

    public ItemFollowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree under root and fills a 10-slot array; the setTag(null) calls that
        // follow clear each captured view's binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomButtonContain = (android.widget.LinearLayout) bindings[9];
        this.goodsName = (android.widget.TextView) bindings[5];
        this.goodsName.setTag(null);
        this.mboundView0 = (android.support.v7.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.publishTime = (android.widget.TextView) bindings[6];
        this.publishTime.setTag(null);
        // Links the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 6);
        // Source ids: mCallback28 is 1 (card), 29 is 2 (avatar), 30 is 3 (nickname), 31 is 4
        // (price), 32 is 5 (button 7) and 33 is 6 (button 8); the id is the value
        // _internalCallbackOnClick switches on.
        mCallback32 = new OnClickListener(this, 5);
        mCallback31 = new OnClickListener(this, 4);
        mCallback30 = new OnClickListener(this, 3);
        mCallback29 = new OnClickListener(this, 2);
        mCallback28 = new OnClickListener(this, 1);
        // Sets the listener bit, so the first executeBindings pass attaches all six click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it, which replaces the all-ones starting value.
                // Since 0x4 & 0x5 = 0x4, a full invalidate still refreshes the item views as well
                // as the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the presenter bit 0x2, even though no view
            // depends on that bit alone.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 is the item and id 9 is the presenter. Any other id returns false so the caller
        // knows it was not consumed. A value of the wrong type fails in the cast.
        switch(variableId) {
            case 7 :
                setItem((com.wellator.model.entity.GoodsBean) variable);
                break;
            case 9 :
                setPresenter((com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder) variable);
                break;
            default :
                variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.wellator.model.entity.GoodsBean Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps bits already set by other setters pending until the next executeBindings
            // clears them all together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public com.wellator.model.entity.GoodsBean getItem() {
        return mItem;
    }
    public void setPresenter(com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings only tests masks 0x5 and 0x4, so a presenter-only change (flags 0x2)
            // updates no view; 0x2 & 0x5 = 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so there is never a field change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step. A setter running during the bind sets fresh bits
        // and requests another pass instead of having its change wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String[] itemImages = null;
        java.lang.String stringFormatActivityMyFollowPriceItemPrice = null;
        java.lang.String timeStampToDatePublishTimeCreateAt = null;
        java.lang.String imagesItemImages0 = null;
        com.wellator.model.entity.GoodsBean item = mItem;
        java.lang.String itemPrice = null;
        java.lang.String itemCreateAt = null;
        java.lang.String itemName = null;
        java.lang.String itemSellerAvatar = null;
        java.lang.String itemSellerNickname = null;
        com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;

        // Mask 0x5 is the item bit plus the listener bit. For example, setItem alone leaves 0x1,
        // and 0x1 & 0x5 = 1, so every item-derived value is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item every field value stays null, yet the null price and null
                // createAt are still passed to the format string and Util.timeStampToDate below.
                if (item != null) {
                    // read item.images
                    itemImages = item.images;
                    // read item.price
                    itemPrice = item.price;
                    // read item.createAt
                    itemCreateAt = item.createAt;
                    // read item.name
                    itemName = item.name;
                    // read item.sellerAvatar
                    itemSellerAvatar = item.sellerAvatar;
                    // read item.sellerNickname
                    itemSellerNickname = item.sellerNickname;
                }


                // getFromArray is used rather than direct indexing, so an empty images array
                // yields null instead of throwing.
                if (itemImages != null) {
                    // read item.images[0]
                    imagesItemImages0 = getFromArray(itemImages, 0);
                }
                // read String.format(@string/activity_my_follow_price, itemPrice)
                stringFormatActivityMyFollowPriceItemPrice = String.format(mboundView3.getResources().getString(R.string.activity_my_follow_price), itemPrice);
                // read Util.timeStampToDate(item.createAt)
                timeStampToDatePublishTimeCreateAt = com.wellator.letgo.util.Util.timeStampToDate(itemCreateAt);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.goodsName, itemName);
            // Shows the seller's avatar URI in mboundView1; a null URI is passed through as-is.
            this.mboundView1.setImageURI(itemSellerAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSellerNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringFormatActivityMyFollowPriceItemPrice);
            this.mboundView4.setImageURI(imagesItemImages0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.publishTime, timeStampToDatePublishTimeCreateAt);
        }
        // Listeners are fixed instances, so they only need attaching when bit 0x4 is set: after
        // construction or invalidateAll, not on each item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback28);
            this.mboundView1.setOnClickListener(mCallback29);
            this.mboundView2.setOnClickListener(mCallback30);
            this.mboundView3.setOnClickListener(mCallback31);
            this.mboundView7.setOnClickListener(mCallback32);
            this.mboundView8.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Cases 1 (card) and 6 (button 8) open the goods screen by item id. Cases 2, 3 and 4
        // (avatar, nickname, price) open the seller homepage with the whole item. Case 5 (button
        // 7) starts a chat using sellerHXName.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.id
                java.lang.String itemId = null;



                // A click made while no presenter is set is silently ignored.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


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
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Only the presenter is null-checked here, so a null item is passed on to
                    // startHomepageActivity unchanged.
                    presenter.startHomepageActivity(getRoot().getContext(), item);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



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
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.startHomepageActivity(getRoot().getContext(), item);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.sellerHXName
                java.lang.String itemSellerHXName = null;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {


                        // Requires a non-null item. The sellerHXName field itself is passed on
                        // even when it is null.
                        itemSellerHXName = item.sellerHXName;

                        presenter.startChatActivity(getRoot().getContext(), itemSellerHXName);
                    }
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // item
                com.wellator.model.entity.GoodsBean item = mItem;
                // presenter
                com.wellator.letgo.adapter.MyFollowAdapter.ViewHolder presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.id
                java.lang.String itemId = null;



                // Same path as case 1: button 8 and the card both open the goods screen for
                // item.id.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {


                        itemId = item.id;

                        presenter.startGoodsActivity(getRoot().getContext(), itemId);
                    }
                }
                break;
            }
        }
    }
    public static ItemFollowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFollowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the item_follow layout through DataBindingUtil, optionally attaching it to
        // root.
        return android.databinding.DataBindingUtil.<ItemFollowBinding>inflate(inflater, R.layout.item_follow, root, attachToRoot, bindingComponent);
    }
    public static ItemFollowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFollowBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.item_follow, null, false), bindingComponent);
    }
    public static ItemFollowBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemFollowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not the item_follow layout's tag, for example a view
        // inflated from a different layout.
        if (!"layout/item_follow_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFollowBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): presenter
        flag 2 (0x4L): listeners
    flag mapping end*/
}
