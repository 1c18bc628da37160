/*
 * Binds the homepage screen's views to an avatar URL, a nickname, an hxName string and a
 * HomepageActivity presenter. The constructor looks up the views, creates one click callback for
 * the toolbar and one for the chat text, and invalidates everything. Each setter sets its own
 * dirty bit, and executeBindings applies only the view groups whose masks overlap the bits taken:
 * the avatar drives both image views, the nickname drives the text, and the presenter supplies the
 * app bar offset listener. Clicks return through _internalCallbackOnClick, which reads the current
 * presenter and, for chat, the current hxName at click time.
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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.letgo.activity.HomepageActivity;
import com.wellator.letgo.util.BlurUtils;

public class ActivityHomepageBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private String mAvatar;
    private String mNickName;
    private HomepageActivity mPresenter;
    private String mHxName;

    /* flag mapping
        flag 0 (0x1L): avatar
        flag 1 (0x2L): nickName
        flag 2 (0x4L): presenter
        flag 3 (0x8L): hxName
        flag 4 (0x10L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    private final SimpleDraweeView blurAvatarView;
    @NonNull
    private final TextView nickNameText;
    @NonNull
    private final SimpleDraweeView avatarView;
    @NonNull
    private final TextView chatText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final Toolbar toolbar;

    static {
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
    }

    public ActivityHomepageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 10 slots run from 0 to 9, covering the highest index cast below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blurAvatarView = (SimpleDraweeView) bindings[2];
        this.blurAvatarView.setTag(null);
        this.nickNameText = (TextView) bindings[3];
        this.nickNameText.setTag(null);
        this.avatarView = (SimpleDraweeView) bindings[4];
        this.avatarView.setTag(null);
        this.chatText = (TextView) bindings[5];
        this.chatText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.refreshLayout = (SwipeRefreshLayout) bindings[7];
        this.refreshLayout.setTag(null);
        this.title = (TextView) bindings[8];
        this.toolbar = (Toolbar) bindings[6];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Source ids 2 (toolbar) and 1 (chat) select the case in _internalCallbackOnClick.
        mToolbarClickCallback = new OnClickListener(this, 2);
        mChatClickCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x10 alone is enough for a full pass, because every mask tested in
                // executeBindings (0x14, 0x10, 0x11, 0x12) includes it.
                mDirtyFlags = 0x10L;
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
        // Ids 1, 8, 9 and 5 go to setAvatar, setNickName, setPresenter and setHxName; an unknown
        // id returns false and leaves the state unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setAvatar((String) variable);
        }
        else if (8 == variableId) {
            setNickName((String) variable);
        }
        else if (9 == variableId) {
            setPresenter((HomepageActivity) variable);
        }
        else if (5 == variableId) {
            setHxName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAvatar(@Nullable String Avatar) {
        this.mAvatar = Avatar;
        synchronized(this) {
            // For example, with flags at 0, setAvatar leaves 0x1; the next pass matches only 0x11,
            // so both image views reload while the nickname text and app bar listener are left
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public String getAvatar() {
        return mAvatar;
    }
    public void setNickName(@Nullable String NickName) {
        this.mNickName = NickName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public String getNickName() {
        return mNickName;
    }
    public void setPresenter(@Nullable HomepageActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x4 feeds the mask 0x14, so a new presenter makes the next pass read its
            // onOffsetChangedListener and hand it to the app bar.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Nullable
    public HomepageActivity getPresenter() {
        return mPresenter;
    }
    public void setHxName(@Nullable String HxName) {
        this.mHxName = HxName;
        synchronized(this) {
            // No mask in executeBindings includes 0x8, so changing hxName updates no view; the
            // chat click reads the field directly when it fires.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public String getHxName() {
        return mHxName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable fields, so no field change is ever tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock the setters use, so a bit raised during
            // this pass stays set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String avatar = mAvatar;
        String nickName = mNickName;
        HomepageActivity presenter = mPresenter;
        // Stays null unless the presenter bit or a full invalidation applies and a presenter is
        // set, so with a null presenter a null listener reaches the app bar.
        AppBarLayout.OnOffsetChangedListener presenterOnOffsetChangedListener = null;
        String hxName = mHxName;

        if ((dirtyFlags & 0x14L) != 0) {

                if (presenter != null) {
                    // read presenter.onOffsetChangedListener
                    presenterOnOffsetChangedListener = presenter.onOffsetChangedListener;
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // These run only on a full invalidation: the refresh colours come from
                // colorPrimary, and the two click callbacks are attached once.
                CommonBindingAdapter.setColorScheme(refreshLayout, DynamicUtil.getColorFromResource(refreshLayout, R.color.colorPrimary));

            this.chatText.setOnClickListener(mChatClickCallback);
            this.toolbar.setOnClickListener(mToolbarClickCallback);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The same URL feeds the blurred background through a blur postprocessor built with
            // 10, and feeds the plain avatar image below it.
            CommonBindingAdapter.setImageUrlAndBlur(this.blurAvatarView, avatar, BlurUtils.blurPostprocessor(10));
            this.avatarView.setImageURI(avatar);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                this.appBar.addOnOffsetChangedListener(presenterOnOffsetChangedListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.nickNameText, nickName);
        }
    }
    private final View.OnClickListener mToolbarClickCallback;
    private final View.OnClickListener mChatClickCallback;
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies the presenter into a local before testing it, so a concurrent setter
        // cannot clear it between the check and the call; with no presenter the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                HomepageActivity presenter = mPresenter;


                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    // Toolbar taps go to the presenter's returnTop.
                    presenter.returnTop();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                String hxName = mHxName;
                HomepageActivity presenter = mPresenter;


                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    // hxName is the value held at the moment of the click, which may be null if it
                    // was never set.
                    presenter.startChatActivity(hxName);
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHomepageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_homepage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag must match this
        // layout.
        return bind(inflater.inflate(R.layout.activity_homepage, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomepageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws RuntimeException with the tag found when the view's tag is null or differs from
        // this layout's marker.
        if (!"layout/activity_homepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomepageBinding(bindingComponent, view);
    }
}
