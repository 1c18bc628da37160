/*
 * Binds one goods card in the homepage list: a GoodsBean's name, formatted price and first two
 * image URLs go into two TextViews and two SimpleDraweeViews, and a click on the card goes to the
 * presenter ViewHolder. Setters set a bit in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings then takes and clears those bits and rewrites only the views they call
 * for. The click listener is attached once, on the initial-binding bit. The static inflate and
 * bind methods build instances from the item_homepage layout after checking the root's tag.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.adapter.HomepageAdapter;
import com.wellator.model.entity.GoodsBean;

public class ItemHomepageBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final CardView mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final SimpleDraweeView mboundView3;
  @NonNull
  private final SimpleDraweeView mboundView4;
  // variables
  private GoodsBean mItem;
  /**
   * Read only when the card is clicked; no view shows any value from it.
   */
  private HomepageAdapter.ViewHolder mPresenter;
  // listeners
  private final View.OnClickListener mCallback5;
  // dirty flags: 0x1 item, 0x2 presenter, 0x4 initial binding
  private long mDirtyFlags = -1L;

  public ItemHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Collects the layout's five tagged views into slots 0 to 4, in the order the casts below
    // expect; the null tables mean no included layouts and no views found by id alone.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (SimpleDraweeView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (SimpleDraweeView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new OnClickListener(this, 1);
    // Sets the initial-binding bit, so the first executeBindings attaches the click listener and
    // writes the item views, left empty if no item is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, but 0x4 falls inside both masks in executeBindings, so every
      // view is rewritten anyway.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 7 and 9 are the ids that setItem and setPresenter pass to notifyPropertyChanged; any other
      // id returns false to show it was not taken.
      switch (variableId) {
        case 7 :
          setItem((GoodsBean) variable);
          return true;
        case 9 :
          setPresenter((HomepageAdapter.ViewHolder) variable);
          return true;
        default:
        variableSet = false;
          break;
    }
    return variableSet;
  }

  public void setItem(@Nullable GoodsBean Item) {
    this.mItem = Item;
    synchronized(this) {
      // OR keeps bits already pending, so several setter calls before one rebind merge into a
      // single pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Nullable
  public GoodsBean getItem() {
    return mItem;
  }
  public void setPresenter(@Nullable HomepageAdapter.ViewHolder Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Neither mask in executeBindings tests 0x2, so a new presenter updates no view; it takes
      // effect on the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Nullable
  public HomepageAdapter.ViewHolder getPresenter() {
    return mPresenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the setters' lock means a setter running during binding
    // leaves its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemImages0 = null;
    java.lang.String itemPrice = null;
    java.lang.String itemImages1 = null;
    java.lang.String itemName = null;
    com.wellator.letgo.adapter.HomepageAdapter.ViewHolder presenter = mPresenter;
    java.lang.String stringFormatitemPriceActivityHomepagePrice = null;
    com.wellator.model.entity.GoodsBean item = mItem;
    java.lang.String[] itemImages = null;

    // 0x5 covers the item bit and the initial bit: after setItem alone the flags are 0x1, 0x1 &
    // 0x5 is 1 so texts and images are rewritten, while 0x1 & 0x4 is 0 so the listener is left
    // alone.
    if ((dirtyFlags & 0x5L) != 0) {



        if (item != null) {
            // read item.images
            itemImages = item.images;
            // read item.price
            itemPrice = item.price;
            // read item.name
            itemName = item.name;
        }


        if (itemImages != null) {
            // read item.images[0]
            itemImages0 = getFromArray(itemImages, 0);
            // read item.images[1]
            itemImages1 = getFromArray(itemImages, 1);
        }
        // read String.format(@string/activity_homepage_price, item.price)
        stringFormatitemPriceActivityHomepagePrice = java.lang.String.format(mboundView2.getResources().getString(R.string.activity_homepage_price), itemPrice);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Set only on the initial pass; the same listener stays on the card for the binding's
        // life.
        this.mboundView0.setOnClickListener(mCallback5);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringFormatitemPriceActivityHomepagePrice);
        this.mboundView3.setImageURI(itemImages0);
        this.mboundView4.setImageURI(itemImages1);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // item
    com.wellator.model.entity.GoodsBean item = mItem;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // presenter
    com.wellator.letgo.adapter.HomepageAdapter.ViewHolder presenter = mPresenter;
    // item.id
    java.lang.String itemId = null;
    // item != null
    boolean itemJavaLangObjectNull = false;



    // A click does nothing unless both presenter and item are set at that moment; it passes
    // item.id and the root view's context.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            // read item.id
            itemId = item.id;
            presenter.startGoodsActivity(getRoot().getContext(), itemId);
        }
    }
  }
  // binding methods
  @NonNull
  public static ItemHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemHomepageBinding>inflate(inflater, R.layout.item_homepage, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflated without a parent, then sent through bind so the tag check still applies.
    return bind(inflater.inflate(R.layout.item_homepage, null, false), bindingComponent);
  }
  @NonNull
  public static ItemHomepageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The item_homepage root carries this tag; a view from any other layout fails here with a
    // RuntimeException naming its tag.
    if (!"layout/item_homepage_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemHomepageBinding(bindingComponent, view);
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): presenter
      flag 2 (0x4L): null
    flag mapping end*/
}
