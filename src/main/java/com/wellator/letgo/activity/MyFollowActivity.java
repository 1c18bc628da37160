/*
 * Lists the goods the signed-in user follows, with pull-to-refresh and an empty view. onCreate
 * binds the layout and sets the toolbar as action bar with an up arrow and no title. It then
 * builds a RecyclerViewHelper whose refresh callback runs loadGoods, and starts the first refresh
 * at once. startMainActivity opens the main screen on its home tab.
 */
package com.wellator.letgo.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.MyFollowAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityMyFollowBinding;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MyFollowActivity extends BaseActivity {
    private ActivityMyFollowBinding mBinding;
    private RecyclerViewHelper<MyFollowAdapter> mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = (ActivityMyFollowBinding)DataBindingUtil.setContentView(this, R.layout.activity_my_follow);
        mBinding.setPresenter(this);
        // Must come before getSupportActionBar, which only returns an action bar for the bound
        // toolbar after this call.
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mHelper = new RecyclerViewHelper.Builder<MyFollowAdapter>(mBinding.recyclerView)
                .setAdapter(new MyFollowAdapter())
                .setLayoutManager(new LinearLayoutManager(this))
                .setSwipeRefreshLayout(mBinding.refreshLayout)
                .setEmptyView(mBinding.emptyView)
                .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<MyFollowAdapter>() {
                    @Override
                    public void onRefresh(MyFollowAdapter adapter) {
                        loadGoods(adapter);
                    }
                })
                .build();
        mHelper.refresh();
    }

    /**
     * 加载商品
     */
    public void loadGoods(final MyFollowAdapter adapter) {
        QuTaoModel.getMyFollowGoods(MyApp.qutaoUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodsBeen) {
                        adapter.setData(goodsBeen);
                        mHelper.loadComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mHelper.loadComplete();
                        throwable.printStackTrace();
                        Toast.makeText(MyFollowActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void startMainActivity() {
        MainActivity.start(this, MainActivity.TAB_HOME);
    }
}
