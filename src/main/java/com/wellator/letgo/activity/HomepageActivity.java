/*
 * Shows one seller's page from the id, nickname and avatar passed in the intent. onCreate fills
 * the binding, fetches the seller's chat name in the background, and builds a RecyclerViewHelper
 * whose refresh and load-more callbacks both go through loadGoods. loadGoods pages by the number
 * of items the adapter already holds. The chat name stays unset in the binding until its fetch
 * succeeds, and startChatActivity gets it from there.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.R;
import com.wellator.letgo.adapter.HomepageAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityHomepageBinding;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.entity.common.QuTaoBean;
import com.wellator.model.service.Service;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A seller's page: the profile on a blurred avatar, and the seller's goods with paging.
 */
public class HomepageActivity extends BaseActivity {
    private static final String KEY_SELLER_ID = "KEY_SELLER_ID";
    private static final String KEY_NICKNAME = "KEY_NICKNAME";
    private static final String KEY_AVATAR = "KEY_AVATAR";

    private ActivityHomepageBinding mBinding;
    private RecyclerViewHelper<HomepageAdapter> mHelper;

    /**
     * Shows the title in the toolbar once the header is scrolled away.
     */
    public final AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset runs from 0 down to minus the scroll range, so collapsed runs from 0
            // to 1; e.g. an offset of -150 with a range of 300 gives alpha 0.5. A zero range would
            // divide by zero, so it is taken as 0.
            float collapsed = appBarLayout.getTotalScrollRange() == 0 ? 0
                    : -verticalOffset / (float) appBarLayout.getTotalScrollRange();
            mBinding.title.setAlpha(collapsed);
        }
    };

    public static void start(Context context, String sellerId, String nickname, String avatar) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra(KEY_SELLER_ID, sellerId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_AVATAR, avatar);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_homepage);
        mBinding.setPresenter(this);
        mBinding.setNickName(getIntent().getStringExtra(KEY_NICKNAME));
        mBinding.setAvatar(getIntent().getStringExtra(KEY_AVATAR));
        mBinding.title.setText(getIntent().getStringExtra(KEY_NICKNAME));
        final String sellerId = getIntent().getStringExtra(KEY_SELLER_ID);

        // Runs on the io scheduler and delivers on the main thread, so the binding is touched only
        // on the UI thread; a failure is only printed and leaves the chat name unset.
        Service.getQuTaoService().getHxName(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuTaoBean<String>>() {
                    @Override
                    public void call(QuTaoBean<String> bean) {
                        mBinding.setHxName(bean.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        mHelper = new RecyclerViewHelper.Builder<HomepageAdapter>(mBinding.recyclerView)
                .setLayoutManager(new LinearLayoutManager(this))
                .setAdapter(new HomepageAdapter())
                .setSwipeRefreshLayout(mBinding.refreshLayout)
                .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<HomepageAdapter>() {
                    @Override
                    public void onRefresh(HomepageAdapter adapter) {
                        loadGoods(sellerId, adapter, true);
                    }
                })
                .setLoadMoreListener(new RecyclerViewHelper.OnLoadMoreListener<HomepageAdapter>() {
                    @Override
                    public void onLoadMore(HomepageAdapter adapter) {
                        loadGoods(sellerId, adapter, false);
                    }
                })
                .build();
        // Asks the helper for the first load once all the callbacks are in place.
        mHelper.refresh();
    }

    private void loadGoods(String sellerId, final HomepageAdapter adapter, final boolean refresh) {
        // The offset is 0 on refresh and otherwise the adapter's item count; e.g. with 20 items
        // loaded, load-more asks for the page starting at 20.
        Service.getQuTaoService().getGoodsList(sellerId, refresh ? 0 : adapter.getDataCount())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuTaoArrayBean<GoodsBean>>() {
                    @Override
                    public void call(QuTaoArrayBean<GoodsBean> bean) {
                        // A refresh replaces the list, and load-more appends the new page to it.
                        if (refresh) {
                            adapter.setData(Arrays.asList(bean.getData()));
                        } else {
                            adapter.addData(Arrays.asList(bean.getData()));
                        }
                        // loadComplete is called on both success and error, so the helper's
                        // loading state is cleared either way.
                        mHelper.loadComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mHelper.loadComplete();
                        throwable.printStackTrace();
                        Toast.makeText(HomepageActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void returnTop() {
        mBinding.recyclerView.scrollToPosition(0);
    }

    /**
     * With no logged-in user the login screen opens instead; a null hxName means the chat-name
     * fetch has not succeeded, and the tap does nothing.
     */
    public void startChatActivity(String hxName) {
        if (MyApp.qutaoUser == null) {
            LoginActivity.start(this);
        } else if (hxName != null) {
            ChatActivity.startActivity(this, hxName);
        }
    }
}
