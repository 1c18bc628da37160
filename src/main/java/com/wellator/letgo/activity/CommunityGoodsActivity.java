/*
 * Shows a paged list of goods for the one community named in the launch intent, and closes at once
 * if that name is blank. onCreate wires a RecyclerViewHelper around a CommunityGoodsAdapter whose
 * refresh and load-more listeners both call loadGoods, then asks for the first refresh. loadGoods
 * queries QuTaoModel from an offset and handles results on the main thread, replacing or appending
 * adapter data. It calls mHelper.loadComplete on success and on error. The community name is kept
 * in the data binding and read back from there on every load.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.CommunityGoodsAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.databinding.ActivityCommunityGoodsBinding;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 社区商品列表
 */

public class CommunityGoodsActivity extends BaseActivity {
    private static final String TAG = "CommunityGoodsActivity";
    /**
     * Extra key shared by startActivity, which writes the community name, and onCreate, which
     * reads it.
     */
    private static final String KEY_COMMUNITY = "key_community";

    private ActivityCommunityGoodsBinding mBinding;
    /**
     * Built only when a community was supplied; loadGoods calls loadComplete on it, so no load may
     * run before it exists.
     */
    private RecyclerViewHelper mHelper;

    /**
     * Launch helper that packs the community name into the intent; callers should pass a non-empty
     * name or the screen closes immediately.
     */
    public static void startActivity(Context context, String community) {
        Intent intent = new Intent(context, CommunityGoodsActivity.class);
        intent.putExtra(KEY_COMMUNITY, community);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_community_goods);
        // Makes this activity the layout's presenter so views can call startPublishActivity.
        mBinding.setPresenter(this);

        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        String community = getIntent().getStringExtra(KEY_COMMUNITY);
        // finish() does not end onCreate, so the else branch is what keeps the helper from being
        // built for a missing or empty name.
        if (TextUtils.isEmpty(community)) {
            finish();
            Log.e(TAG, "community can not be blank.");
        } else {
            // Stored in the binding for the layout and also as the value loadGoods later reads
            // through getCommunity.
            mBinding.setCommunity(community);

            mHelper = new RecyclerViewHelper.Builder<CommunityGoodsAdapter>(mBinding.recyclerView)
                    .setAdapter(new CommunityGoodsAdapter())
                    .setEmptyView(mBinding.emptyView)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setSwipeRefreshLayout(mBinding.refreshLayout)
                    .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<CommunityGoodsAdapter>() {
                        @Override
                        public void onRefresh(CommunityGoodsAdapter adapter) {
                            loadGoods(adapter, true);
                        }
                    })
                    .setLoadMoreListener(new RecyclerViewHelper.OnLoadMoreListener<CommunityGoodsAdapter>() {
                        @Override
                        public void onLoadMore(CommunityGoodsAdapter adapter) {
                            loadGoods(adapter, false);
                        }
                    })
                    .build();
            // Requests the first refresh only after every listener is attached to the builder.
            mHelper.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The offset is 0 on refresh and the current item count on load-more, so with 20 items shown
     * the next request passes 20 and the results are appended after them.
     */
    private void loadGoods(final CommunityGoodsAdapter adapter, final boolean isRefresh) {
        QuTaoModel.getGoodsList(mBinding.getCommunity(),
                isRefresh ? 0 : adapter.getItemCount())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodsBeen) {
                        if (isRefresh) {
                            adapter.setData(goodsBeen);
                            Log.d(TAG, "adapter item count = " + adapter.getItemCount());
                        } else {
                            adapter.addData(goodsBeen);
                        }
                        // loadComplete runs in both the success and error paths so the helper's
                        // refresh or load-more state always ends.
                        mHelper.loadComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(CommunityGoodsActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                        mHelper.loadComplete();
                    }
                });
    }

    // 数据绑定方法
    public void startPublishActivity() {
        // Invoked from the layout through the presenter binding to open the publish screen.
        PublishActivity.start(this);
    }
}
