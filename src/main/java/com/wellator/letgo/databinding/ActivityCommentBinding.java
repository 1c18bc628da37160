/*
 * Binds the comment screen layout. The constructor maps the views from the inflated layout, and
 * the first binding pass wires the comment box's editor action and the send button's click to the
 * presenter. It also sets the refresh spinner colour. Dirty bit 0x4 marks that first full pass and
 * bit 0x1 marks a presenter change. executeBindings acts only on 0x4, because the two callbacks
 * read mPresenter when an event fires, so changing the presenter needs no listener rewiring.
 */
package com.wellator.letgo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.generated.callback.OnEditorActionListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellator.letgo.R;

public class ActivityCommentBinding extends ViewDataBinding implements OnClickListener.Listener, OnEditorActionListener.Listener {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots 4–6 of the bindings array. These views have ids but no binding
	 * expressions. Slots 0–3 are the tagged views that the bindings act on.
	 */
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.toolbar, 4);
		sViewsWithIds.put(R.id.empty_view, 5);
		sViewsWithIds.put(R.id.recycler_view, 6);
	}
	// views
	public final android.widget.TextView emptyView;
	public final android.widget.EditText etComment;
	private final android.widget.LinearLayout mboundView0;
	private final android.widget.Button mboundView3;
	public final android.support.v7.widget.RecyclerView recyclerView;
	public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
	public final android.support.v7.widget.Toolbar toolbar;
	// variables
	private com.wellator.letgo.activity.CommentActivity mPresenter;
	private boolean mIsSending;
	// listeners
	private final android.widget.TextView.OnEditorActionListener mCallback7;
	private final android.view.View.OnClickListener mCallback8;

	public ActivityCommentBinding(DataBindingComponent bindingComponent, View root) {
		super(bindingComponent, root, 0);
		// Seven slots: 0 is the root layout, 1 the refresh layout, 2 the comment box and 3 the
		// send button, followed by the three id-mapped views.
		final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
		this.emptyView = (android.widget.TextView) bindings[5];
		this.etComment = (android.widget.EditText) bindings[2];
		// Clears the tags used for mapping so the views hold no leftover binding markers.
		this.etComment.setTag(null);
		this.mboundView0 = (android.widget.LinearLayout) bindings[0];
		this.mboundView0.setTag(null);
		this.mboundView3 = (android.widget.Button) bindings[3];
		this.mboundView3.setTag(null);
		this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
		this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
		this.refreshLayout.setTag(null);
		this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
		setRootTag(root);
		// listeners
		mCallback8 = new OnClickListener(this, 2);
		mCallback7 = new OnEditorActionListener(this, 1);
		invalidateAll();
	}

	// Public Properties
	public boolean getIsSending() {
		return mIsSending;
	}
	public void setIsSending(boolean IsSending) {
		this.mIsSending = IsSending;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x4 is the full-bind bit that executeBindings checks for its one-time wiring.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Stays true from any set or invalidate until executeBindings clears the flags.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean setVariable(int variableId, Object variable) {
		switch(variableId) {
			// Id 9 sets the presenter, id 6 the in-flight flag.
			case 9 :
				setPresenter((com.wellator.letgo.activity.CommentActivity) variable);
				return true;
			case 6 :
				setIsSending((Boolean) variable);
				return true;
		}
		return false;
	}

	public void setPresenter(com.wellator.letgo.activity.CommentActivity Presenter) {
		this.mPresenter = Presenter;
		synchronized(this) {
			// Bit 0x1 is the presenter. executeBindings does not test it, since the callbacks look
			// up mPresenter each time they fire.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}
	public com.wellator.letgo.activity.CommentActivity getPresenter() {
		return mPresenter;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are bound, so no field change triggers a rebind.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are copied and cleared under the lock, so changes made while bindings
			// execute go into a fresh set for the next pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		com.wellator.letgo.activity.CommentActivity presenter = mPresenter;
		
		if ((0x4L & dirtyFlags) != 0) {
			this.etComment.setOnEditorActionListener(mCallback7);
			this.mboundView3.setOnClickListener(mCallback8);
			CommonBindingAdapter.setColorScheme(this.refreshLayout, android.databinding.DynamicUtil.getColorFromResource(this.refreshLayout, R.color.colorPrimary));
		}
	}
	// callback impls
	public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
		// presenter
		com.wellator.letgo.activity.CommentActivity presenter = mPresenter;
		// presenter.onEditorAction()
		boolean presenterOnEditorActionResult = false;
		// presenter != null
		boolean presenterJavaLangObjectNull = false;



		// With no presenter the method returns false, so the editor action is reported as not
		// consumed and the keyboard's default handling proceeds.
		presenterJavaLangObjectNull = (presenter) != (null);
		if (presenterJavaLangObjectNull) {


			presenterOnEditorActionResult = presenter.onEditorAction();
		}
		return presenterOnEditorActionResult;
	}
	public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
		// presenter
		com.wellator.letgo.activity.CommentActivity presenter = mPresenter;
		// presenter != null
		boolean presenterJavaLangObjectNull = false;



		// A click on the send button before a presenter is set is ignored.
		presenterJavaLangObjectNull = (presenter) != (null);
		if (presenterJavaLangObjectNull) {


			presenter.sendComment();
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
	public static ActivityCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
		// Passes the layout id to DataBindingUtil, which inflates the layout under the given
		// parent and returns this binding. The overloads without a parent inflate unattached and
		// go through bind instead.
		return (ActivityCommentBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_comment, root, attachToRoot, bindingComponent);
	}
	public static ActivityCommentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.activity_comment, null, false), bindingComponent);
	}
	public static ActivityCommentBinding bind(android.view.View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityCommentBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
		// Only a root whose tag is this layout's marker is accepted. A view inflated from any
		// other layout throws, with its actual tag in the message.
		if (!"layout/activity_comment_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityCommentBinding(bindingComponent, view);
	}
}
