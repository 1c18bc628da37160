/*
 * Shows the comments for one goods item, whose id comes from the launching intent, and lets a
 * logged-in user post a new one. RecyclerViewHelper connects the list, swipe refresh, empty view
 * and load-more to loadComments: a refresh replaces the data from offset 0, and load-more appends
 * from the current item count. sendComment uses the binding's isSending flag to block duplicate
 * posts; on success it clears the input, reloads the list and posts a sticky PublishCommentEvent.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.CommentAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityCommentBinding;
import com.wellator.letgo.event.PublishCommentEvent;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.CommentBean;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentActivity extends BaseActivity {
    private static final String GOODS_ID_KEY = "GOODS_ID_KEY";
    private RecyclerViewHelper<CommentAdapter> mHelper;
    private ActivityCommentBinding mBinding;

    public static void startActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra(GOODS_ID_KEY, goodsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_comment);
        // Gives the layout this activity as its presenter variable.
        mBinding.setPresenter(this);
        setSupportActionBar(mBinding.toolbar);
        // Shows the up arrow, and onOptionsItemSelected finishes the screen when it is pressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mHelper = new RecyclerViewHelper.Builder<CommentAdapter>(mBinding.recyclerView)
                .setLayoutManager(new LinearLayoutManager(this))
                .setSwipeRefreshLayout(mBinding.refreshLayout)
                .setAdapter(new CommentAdapter())
                .setEmptyView(mBinding.emptyView)
                .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<CommentAdapter>() {
                    @Override
                    public void onRefresh(CommentAdapter adapter) {
                        loadComments(adapter, true);
                    }
                })
                .setLoadMoreListener(new RecyclerViewHelper.OnLoadMoreListener<CommentAdapter>() {
                    @Override
                    public void onLoadMore(CommentAdapter adapter) {
                        loadComments(adapter, false);
                    }
                })
                .build();
        // Starts the first load through the refresh path, so the list begins from offset 0.
        mHelper.refresh();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The offset is 0 on refresh and the adapter's item count on load-more; with 20 comments
     * shown, load-more asks for comments from offset 20. If the intent has no goods id, no request
     * is made.
     */
    private void loadComments(final CommentAdapter adapter, final boolean refresh) {
        final String goodsId = getIntent().getStringExtra(GOODS_ID_KEY);
        if (!TextUtils.isEmpty(goodsId)) {
            QuTaoModel.getGoodsComment(goodsId, refresh ? 0 : adapter.getItemCount())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CommentBean>>() {
                        @Override
                        public void call(List<CommentBean> commentBeen) {
                            if (refresh) {
                                adapter.setData(commentBeen);
                            } else {
                                adapter.addData(commentBeen);
                            }
                            // loadComplete runs on success and on error, so the refresh and
                            // load-more state of the helper is reset either way.
                            mHelper.loadComplete();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Toast.makeText(CommentActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                            mHelper.loadComplete();
                        }
                    });
        }
    }

    public void sendComment() {
        if (MyApp.qutaoUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String comment = mBinding.etComment.getText().toString();
            if (TextUtils.isEmpty(comment)) {
                mBinding.etComment.setError(getString(R.string.activity_comment_send_empty_comment));
                mBinding.etComment.requestFocus();
            } else {
                final String goodsId = getIntent().getStringExtra(GOODS_ID_KEY);
                // While isSending is true, further send attempts do nothing, so a double tap posts
                // only once; both callbacks set it back to false.
                if (!TextUtils.isEmpty(goodsId) && !mBinding.getIsSending()) {
                    mBinding.setIsSending(true);
                    GoodsBean.sendComment(MyApp.qutaoUser, goodsId, comment)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<QuTaoResultBean>() {
                                @Override
                                public void call(QuTaoResultBean quTaoResultBean) {
                                    // The input is cleared and the list is reloaded from offset 0,
                                    // so the new comment appears in the freshly loaded data.
                                    mBinding.etComment.setText("");
                                    mHelper.refresh();
                                    Toast.makeText(CommentActivity.this, R.string.activity_comment_send_comment_done, Toast.LENGTH_SHORT).show();
                                    // The sticky event carries the goods id, so subscribers that
                                    // register later can still tell which item got a new comment.
                                    EventBus.getDefault().postSticky(new PublishCommentEvent(goodsId));
                                    mBinding.setIsSending(false);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Toast.makeText(CommentActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                    mBinding.setIsSending(false);
                                }
                            });
                }
            }
        }
    }

    /**
     * Always returns true, reporting the editor action as handled whether or not a comment was
     * sent.
     */
    public boolean onEditorAction() {
        sendComment();
        return true;
    }
}
