/*
 * Holds the main screen's views and keeps them in step with three bound values: a tab index, a
 * presenter and a has-message flag. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later copies and clears those bits, then updates only the
 * view groups whose bits are set. The tab index picks which of four tabs is marked selected and
 * coloured, and the flag shows or hides a dot. Five click listeners send taps back through
 * _internalCallbackOnClick to presenter methods, and instances come from the inflate and bind
 * factories.
 */
package com.wellator.letgo.databinding;

import android.databinding.DynamicUtil;
import android.view.View;

import com.wellator.letgo.R;

public class ActivityMainBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression. Their slots 11 to 14 follow the expression-bound slots 0 to 10, which is why
     * mapBindings is asked for 15 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.bt3, 12);
        sViewsWithIds.put(R.id.bt_img4, 13);
        sViewsWithIds.put(R.id.bt_img5, 14);
    }
    // views
    public final android.widget.LinearLayout bt3;
    public final android.widget.LinearLayout bt4;
    public final android.widget.LinearLayout bt5;
    public final android.widget.ImageView btImg4;
    public final android.widget.ImageView btImg5;
    public final android.widget.FrameLayout container;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout homeTab;
    private final android.widget.TextView mineText;
    private final android.widget.TextView homeText;
    private final android.widget.LinearLayout nearTab;
    private final android.widget.TextView nearText;
    private final android.widget.ImageView publishButton;
    private final android.view.View messageDot;
    private final android.widget.TextView chatText;
    // variables
    private com.wellator.letgo.activity.MainActivity mPresenter;
    /**
     * Selected tab index read by executeBindings: 0 selects homeTab, 1 nearTab, 2 bt4 with
     * chatText, and 3 bt5 with mineText. Any other value leaves every tab unselected and every
     * label in the normal colour.
     */
    private int mStatus;
    /**
     * Drives messageDot visibility; it defaults to false, so the dot stays hidden until
     * setHasMessage(true).
     */
    private boolean mHasMessage;
    // listeners
    private final android.view.View.OnClickListener chatClickListener;
    private final android.view.View.OnClickListener mineClickListener;
    private final android.view.View.OnClickListener homeClickListener;
    private final android.view.View.OnClickListener nearClickListener;
    private final android.view.View.OnClickListener publishClickListener;

    /**
     * Bits of pending change: 0x1 status, 0x2 presenter, 0x4 hasMessage, 0x8 full refresh. It
     * starts as all ones, but the constructor's invalidateAll replaces that with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(
            android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Collects the 15 views in slot order. Expression-bound views are found by their binding
        // tags and the others through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.bt3 = (android.widget.LinearLayout) bindings[12];
        this.bt4 = (android.widget.LinearLayout) bindings[6];
        // Views located by binding tag have that tag cleared once stored; id-only views such as
        // bt3 keep theirs.
        this.bt4.setTag(null);
        this.bt5 = (android.widget.LinearLayout) bindings[9];
        this.bt5.setTag(null);
        this.btImg4 = (android.widget.ImageView) bindings[13];
        this.btImg5 = (android.widget.ImageView) bindings[14];
        this.container = (android.widget.FrameLayout) bindings[11];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.homeTab = (android.widget.LinearLayout) bindings[1];
        this.homeTab.setTag(null);
        this.mineText = (android.widget.TextView) bindings[10];
        this.mineText.setTag(null);
        this.homeText = (android.widget.TextView) bindings[2];
        this.homeText.setTag(null);
        this.nearTab = (android.widget.LinearLayout) bindings[3];
        this.nearTab.setTag(null);
        this.nearText = (android.widget.TextView) bindings[4];
        this.nearText.setTag(null);
        this.publishButton = (android.widget.ImageView) bindings[5];
        this.publishButton.setTag(null);
        this.messageDot = (android.view.View) bindings[7];
        this.messageDot.setTag(null);
        this.chatText = (android.widget.TextView) bindings[8];
        this.chatText.setTag(null);
        setRootTag(root);
        // listeners
        mineClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        // These source ids are the case labels in _internalCallbackOnClick: 1 home, 2 near, 3
        // publish, 4 chat, 5 mine.
        chatClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        homeClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        publishClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        nearClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind. Bit 0x8 matches every mask in executeBindings, so that first
        // pass sets the listeners, the tab state and the dot.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so bits already pending are dropped. That is harmless
                // because 0x8 alone falls inside the 0x9 and 0xc masks and refreshes every group.
                mDirtyFlags = 0x8L;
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
        // Returns false for ids this layout does not bind. The casts unbox directly, so a null
        // Integer or Boolean throws NullPointerException and a wrong type throws
        // ClassCastException.
        switch(variableId) {
            case 10 :
                setStatus((int) variable);
                break;
            case 9 :
                setPresenter((com.wellator.letgo.activity.MainActivity) variable);
                break;
            case 4 :
                setHasMessage((boolean) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written first and its bit set under the lock. requestRebind schedules
     * executeBindings, which reads mStatus then rather than now, so several quick calls end in one
     * pass with the last value.
     */
    public void setStatus(int Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public int getStatus() {
        return mStatus;
    }
    /**
     * Bit 0x2 is in no mask of executeBindings, so a new presenter refreshes no view. It takes
     * effect on the next tap, because the click callback reads mPresenter at that moment.
     */
    public void setPresenter(com.wellator.letgo.activity.MainActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public com.wellator.letgo.activity.MainActivity getPresenter() {
        return mPresenter;
    }
    public void setHasMessage(boolean HasMessage) {
        this.mHasMessage = HasMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public boolean getHasMessage() {
        return mHasMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during this pass sets
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusInt10 = false;
        boolean statusInt11 = false;
        boolean statusInt3 = false;
        boolean statusInt2 = false;
        com.wellator.letgo.activity.MainActivity presenter = mPresenter;
        boolean hasMessage = mHasMessage;
        int hasMessageViewVISIBLEViewGONE = 0;
        int nearTextColor = 0;
        int homeTextColor = 0;
        int mineTextColor = 0;
        int chatTextColor = 0;

        // Mask 0x9 means the status changed or a full refresh was requested. Example: status 2
        // makes only statusInt2 true, so bt4 is selected and chatText gets the selected colour,
        // while the other three tabs are deselected and their labels get the normal colour.
        if ((dirtyFlags & 0x9L) != 0) {


            // read status == 1
            statusInt10 = (mStatus) == (1);
            // read status == 0
            statusInt11 = (mStatus) == (0);
            // read status == 3
            statusInt3 = (mStatus) == (3);
            // read status == 2
            statusInt2 = (mStatus) == (2);
            if((dirtyFlags & 0x9L) != 0) {
                if(statusInt10) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(statusInt11) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(statusInt3) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(statusInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read status == 1 ? @color/activity_main_selected :@color/activity_main_normal
                nearTextColor = ((statusInt10) ? (DynamicUtil.getColorFromResource(nearText, R.color.activity_main_selected)) : (DynamicUtil.getColorFromResource(nearText, R.color.activity_main_normal)));

                // read status == 0 ? @color/activity_main_selected :@color/activity_main_normal
                homeTextColor = ((statusInt11) ? (DynamicUtil.getColorFromResource(homeText, R.color.activity_main_selected)) : (DynamicUtil.getColorFromResource(homeText, R.color.activity_main_normal)));

                // read status == 3 ? @color/activity_main_selected :@color/activity_main_normal
                mineTextColor = ((statusInt3) ? (DynamicUtil.getColorFromResource(mineText, R.color.activity_main_selected)) : (DynamicUtil.getColorFromResource(mineText, R.color.activity_main_normal)));

                // read status == 2 ? @color/activity_main_selected :@color/activity_main_normal
                chatTextColor = ((statusInt2) ? (DynamicUtil.getColorFromResource(chatText, R.color.activity_main_selected)) : (DynamicUtil.getColorFromResource(chatText, R.color.activity_main_normal)));
        }
        // Mask 0xc covers a hasMessage change or a full refresh. The dot becomes VISIBLE for true
        // and GONE for false, so it takes no layout space while hidden.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(hasMessage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read hasMessage ? View.VISIBLE : View.GONE
                hasMessageViewVISIBLEViewGONE = ((hasMessage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Listeners never change after construction, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.bt4.setOnClickListener(chatClickListener);
            this.bt5.setOnClickListener(mineClickListener);
            this.homeTab.setOnClickListener(homeClickListener);
            this.nearTab.setOnClickListener(nearClickListener);
            this.publishButton.setOnClickListener(publishClickListener);
        }
        // The four tab containers get their selected state through
        // CommonBindingAdapter.setSelected, while text colours are set directly; publishButton has
        // no selected state.
        if ((dirtyFlags & 0x9L) != 0) {

            com.wellator.letgo.databinding.CommonBindingAdapter.setSelected(this.bt4, statusInt2);
            com.wellator.letgo.databinding.CommonBindingAdapter.setSelected(this.bt5, statusInt3);
            com.wellator.letgo.databinding.CommonBindingAdapter.setSelected(this.homeTab, statusInt11);
            this.mineText.setTextColor(mineTextColor);
            this.homeText.setTextColor(homeTextColor);
            com.wellator.letgo.databinding.CommonBindingAdapter.setSelected(this.nearTab, statusInt10);
            this.nearText.setTextColor(nearTextColor);
            this.chatText.setTextColor(chatTextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.messageDot.setVisibility(hasMessageViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id tells which listener fired. Each case reads mPresenter at tap time and
        // does nothing while it is null, so taps before setPresenter are dropped.
        switch(sourceId) {
            case 1: {
                // presenter
                com.wellator.letgo.activity.MainActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.showHomeFragment();
                }
                break;
            }
            case 2: {
                // presenter
                com.wellator.letgo.activity.MainActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.showNearFragment();
                }
                break;
            }
            case 3: {
                // presenter
                com.wellator.letgo.activity.MainActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.showPublishActivity();
                }
                break;
            }
            case 4: {
                // presenter
                com.wellator.letgo.activity.MainActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.showChatFragment();
                }
                break;
            }
            case 5: {
                // presenter
                com.wellator.letgo.activity.MainActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.showMineFragment();
                }
                break;
            }
        }
    }

    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With no parent, the layout is inflated detached and passed through bind, which checks
        // the root tag.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Any other view fails with a
        // RuntimeException that names the tag it found.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
