/*
 * Binds the invite screen layout to three variables (an integer status, a presenter and an
 * invitation bean) and routes view events back to the presenter. Each setter stores its value,
 * sets its own bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the instance lock, then recomputes only the views that the set bits touch.
 * Status chooses which panel is visible, and the bean's invited flag picks between the two
 * status-0 panels and whether the submit view is clickable. Clicks and the editor action pass
 * through numbered listener stubs into two callback methods, which read the presenter only when an
 * event fires.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnEditorActionListener;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.InviteActivity;
import com.wellator.model.entity.InvitationBean;

/**
 * Implements both listener stub interfaces, so each stub built in the constructor calls back into
 * this instance with its own source id.
 */
public class ActivityInviteBinding extends ViewDataBinding implements OnEditorActionListener.Listener, OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by its id through this table and lands in slot 14; every other slot
        // is filled from the layout's binding tags, and sIncludes is null because no included
        // layouts are bound.
        sViewsWithIds.put(R.id.toolbar, 14);
    }
    // views
    public final EditText etInvitationCode;
    /**
     * The numeric suffix of each mboundView field is the index the constructor reads from the
     * bindings array.
     */
    private final LinearLayout mboundView0;
    private final RelativeLayout mboundView1;
    private final TextView mboundView10;
    private final RelativeLayout mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final RelativeLayout mboundView5;
    private final TextView mboundView6;
    private final RelativeLayout mboundView7;
    private final TextView mboundView8;
    private final RelativeLayout mboundView9;
    public final Toolbar toolbar;
    // variables
    private InvitationBean mData;
    private InviteActivity mPresenter;
    /**
     * Status 0 drives the two home panels, while 1, 2 and 3 each show one other panel; any other
     * value leaves every status-driven panel GONE.
     */
    private int mStatus;
    // listeners
    private final TextView.OnEditorActionListener mCallback21;
    private final View.OnClickListener mCallback22;
    private final View.OnClickListener mCallback24;
    private final View.OnClickListener mCallback23;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback27;
    /**
     * Bit 0x1 is status, 0x2 presenter, 0x4 data and 0x8 a full rebind. Starting at -1 keeps
     * hasPendingBindings true until invalidateAll narrows it to 0x8. Higher bits are set only on
     * the local copy inside executeBindings, to record which branch was taken.
     */
    private long mDirtyFlags = -1L;
    public ActivityInviteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the number of view slots (indices 0 to 14) that mapBindings fills from the root's
        // view tree.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.etInvitationCode = (EditText) bindings[2];
        // Clearing each bound view's tag once its reference is held; the toolbar is skipped
        // because it was matched by id rather than tag.
        this.etInvitationCode.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.toolbar = (Toolbar) bindings[14];
        // Links this binding to the root view so the root can lead back to it.
        setRootTag(root);
        // listeners
        mCallback22 = new OnClickListener(this, 2);
        mCallback21 = new OnEditorActionListener(this, 1);
        mCallback24 = new OnClickListener(this, 4);
        mCallback23 = new OnClickListener(this, 3);
        mCallback26 = new OnClickListener(this, 6);
        mCallback25 = new OnClickListener(this, 5);
        mCallback27 = new OnClickListener(this, 7);
        // Runs last because the first binding pass may use any field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet every mask tested in executeBindings (0xd, 0x9, 0xc and
                // 0x8) contains it. A full pass therefore recomputes every view, and it is the
                // only pass that attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter call until executeBindings takes and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The ids 10, 9 and 3 match the ones the setters pass to notifyPropertyChanged; an unknown
        // id returns false, meaning the variable does not belong to this layout.
        boolean variableSet = true;
        if (10 == variableId) {
            // The cast unboxes an Integer, so a null variable throws here.
            setStatus((int) variable);
        }
        else if (9 == variableId) {
            setPresenter((InviteActivity) variable);
        }
        else if (3 == variableId) {
            setData((InvitationBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter ORs in its own bit, so several changes made before the next pass collapse into
     * one executeBindings run.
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
     * Bit 0x2 appears in no mask in executeBindings, so a new presenter changes no view; the
     * callbacks simply read it at the next event.
     */
    public void setPresenter(InviteActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public InviteActivity getPresenter() {
        return mPresenter;
    }
    public void setData(InvitationBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public InvitationBean getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passed 0 observable fields to super, so no field change can ever be
        // reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter called while views are updating
            // sets a fresh bit and gets another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean statusHome = false;
        boolean statusHomeDataNotNull = false;
        int statusHomeNotInvitedVisibility = 0;
        int status = mStatus;
        boolean dataNotInvited = false;
        boolean dataIsInvited = false;
        int statusFailureVisibility = 0;
        int statusSuccessVisibility = 0;
        int statusMyCodeVisibility = 0;
        boolean dataNotNull = false;
        int statusHomeInvitedVisibility = 0;
        InviteActivity presenter = mPresenter;
        InvitationBean data = mData;
        String dataMyCode = null;

        // Mask 0xd covers status, data or a full rebind: the home test uses status, but the home
        // panels also depend on data.
        if ((dirtyFlags & 0xdL) != 0) {
                statusHome = (status) == (0);
                if((dirtyFlags & 0xdL) != 0) {
                        if(statusHome) {
                                // When status is 0, bits 0x20 and 0x80 mark that data.isInvited
                                // and data != null must be read below; otherwise 0x10 and 0x40
                                // record that they are not needed.
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        } else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                }
                // Mask 0x9 covers status or a full rebind; the success, failure and my-code panels
                // depend on status alone, so a data-only change skips them.
                if((dirtyFlags & 0x9L) != 0) {
                        boolean statusFailure = (status) == (3);
                        boolean statusMyCode = (status) == (2);
                        boolean statusSuccess = (status) == (1);
                    if((dirtyFlags & 0x9L) != 0) {
                        if((statusFailure)) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if((dirtyFlags & 0x9L) != 0) {
                        if((statusMyCode)) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    if((dirtyFlags & 0x9L) != 0) {
                        if((statusSuccess)) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                            // Each of these three is VISIBLE only for its own status value (3, 2
                            // and 1 in turn), so status 0 leaves all three GONE.
                            statusFailureVisibility = (statusFailure) ? View.VISIBLE : View.GONE;
                            statusMyCodeVisibility = (statusMyCode) ? View.VISIBLE : View.GONE;
                            statusSuccessVisibility = (statusSuccess) ? View.VISIBLE : View.GONE;
                }
        }


        // Mask 0xc covers data or a full rebind. With null data, isInvited stays false, so
        // dataNotInvited becomes true (submit stays clickable) and mboundView12 gets null text.
        if ((dirtyFlags & 0xcL) != 0) {
            if(data != null) {
                // read data.isInvited()
                dataIsInvited = data.getIsInvited();
                // read data.myCode
                dataMyCode = data.getMyCode();
            }


            // read !data.isInvited
            dataNotInvited = !dataIsInvited;
        }
        // Needed when only status changed: the 0xc block was skipped, so dataIsInvited would
        // otherwise stay false even for an invited bean.
        if (((dirtyFlags & 0x20L) != 0) || ((dirtyFlags & 0x80L) != 0)) {
                if((dirtyFlags & 0x20L) != 0) {
                    if(data != null) {
                        // read data.isInvited()
                        dataIsInvited = data.getIsInvited();
                    }
                }
                if((dirtyFlags & 0x80L) != 0) {
                        // read data != null
                        dataNotNull = (data) != (null);
                }
        }
        // Worked example: status 0 with non-null data whose isInvited is false gives
        // statusHomeInvited false (mboundView9 GONE) and statusHomeDataNotNull true, which sets
        // 0x20000.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read (status == home) ? (data.isInvited()) : (false)
                    boolean statusHomeInvited = ((statusHome) ? (dataIsInvited) : (false));
                    // read (status == home) ? (data != null) : (false)
                    statusHomeDataNotNull = ((statusHome) ? (dataNotNull) : (false));
                    if((dirtyFlags & 0xdL) != 0) {
                        if(statusHomeInvited) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(statusHomeDataNotNull) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }
                        statusHomeInvitedVisibility = (statusHomeInvited) ? View.VISIBLE : View.GONE;
        }
        // Bit 0x20000 means status is 0 and data is non-null; dataNotInvited is recomputed here
        // because a status-only change never ran the 0xc block.
        if((dirtyFlags & 0x20000L) != 0) {
                if(data != null) {
                    // read data.isInvited()
                    dataIsInvited = data.getIsInvited();
                }
                // read !data.isInvited
                dataNotInvited = !dataIsInvited;
        }


        // Continuing the example, dataNotInvited true makes statusHomeNotInvited true and
        // mboundView1 VISIBLE. With null data or a non-zero status it is GONE, so at most one of
        // mboundView1 and mboundView9 is ever visible.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read (status == home && data != null) ? (!data.isInvited()) : (false)
                    boolean statusHomeNotInvited = ((statusHomeDataNotNull) ? (dataNotInvited) : (false));
                    if((dirtyFlags & 0xdL) != 0) {
                        if(statusHomeNotInvited) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        statusHomeNotInvitedVisibility = (statusHomeNotInvited) ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full rebind; they never need replacing, since each one
        // reads mPresenter when fired.
        if ((dirtyFlags & 0x8L) != 0) {
            this.etInvitationCode.setOnEditorActionListener(mCallback21);
            this.mboundView10.setOnClickListener(mCallback26);
            this.mboundView13.setOnClickListener(mCallback27);
            this.mboundView4.setOnClickListener(mCallback23);
            this.mboundView6.setOnClickListener(mCallback24);
            this.mboundView8.setOnClickListener(mCallback25);
        }
        // These two panels depend on both status and data, so they are refreshed under 0xd.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(statusHomeNotInvitedVisibility);
            this.mboundView9.setVisibility(statusHomeInvitedVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView11.setVisibility(statusMyCodeVisibility);
            this.mboundView5.setVisibility(statusSuccessVisibility);
            this.mboundView7.setVisibility(statusFailureVisibility);
        }
        // mboundView12's text comes from the bean's myCode value read in the 0xc block, so only a
        // data change or a full rebind updates it.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, dataMyCode);
            // submit is clickable only while the user has not been invited yet
            ViewBindingAdapter.setOnClick(this.mboundView3, mCallback22, dataNotInvited);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        InviteActivity presenter = null;

        // Source ids map to views as follows: 2 is mboundView3 (submit); 3, 4 and 6 are
        // mboundView4, mboundView6 and mboundView10 (showMyCode); 5 and 7 are mboundView8 and
        // mboundView13 (showHome). With a null presenter every click does nothing.
        switch(sourceId) {
            case 6: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showMyCode();
                }
                break;
            }
            case 3: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showMyCode();
                }
                break;
            }
            case 5: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if(presenterJavaLangObjectNull) {
                    presenter.showHome();
                }
                break;
            }
            case 4: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if(presenterJavaLangObjectNull) {
                    presenter.showMyCode();
                }
                break;
            }
            case 2: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if(presenterJavaLangObjectNull) {
                    presenter.submit();
                }
                break;
            }
            case 7: {
                presenter = mPresenter;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showHome();
                }
                break;
            }
        }
    }
    /**
     * Only one editor-action stub (id 1) exists, so sourceId is not checked. The presenter's
     * result is returned, or false when there is no presenter, telling the TextView the action was
     * not handled.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , TextView callbackArg_0, int callbackArg_1, KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // presenter
        InviteActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        // presenter.onEditorAction()
        boolean presenterOnEditorAction = false;
        if(presenterJavaLangObjectNull) {
            presenterOnEditorAction = presenter.onEditorAction();
        }
        return presenterJavaLangObjectNull? presenterOnEditorAction : false;
    }
    /**
     * Uses the library's default binding component; attachToRoot decides whether the inflated view
     * is added to root.
     */
    public static ActivityInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityInviteBinding>inflate(inflater, R.layout.activity_invite, root, attachToRoot, bindingComponent);
    }
    public static ActivityInviteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and then goes through bind, so the root's layout tag is still
     * checked.
     */
    public static ActivityInviteBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_invite, null, false), bindingComponent);
    }
    public static ActivityInviteBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityInviteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout can be bound; a view from any other layout, or with
        // no tag, throws here instead of being mapped wrongly.
        if (!"layout/activity_invite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityInviteBinding(bindingComponent, view);
    }
}
