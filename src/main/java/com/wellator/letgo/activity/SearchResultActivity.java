/*
 * Runs a goods search for the key passed in the Intent and shows the results in a two-column
 * staggered grid. onCreate() closes the screen when the key is empty. Otherwise it builds a
 * RecyclerViewHelper that links the list, the empty view and swipe refresh, then triggers a first
 * refresh. Each refresh calls search(), which queries QuTaoModel and calls loadComplete() on the
 * helper after success or failure.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.HomeAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.databinding.ActivitySearchResultBinding;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchResultActivity extends BaseActivity {
    private static final String SEARCH_KEY = "SEARCH_KEY";
    private ActivitySearchResultBinding mBinding;

    private RecyclerViewHelper<HomeAdapter> mHelper;

    /**
     * The key travels as the SEARCH_KEY extra, and search() rereads it from the Intent on every
     * refresh.
     */
    public static void startActivity(Context context, String searchKey) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_KEY, searchKey);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        // Sets this activity as the binding's presenter, so the layout can refer to it.
        mBinding.setPresenter(this);
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final String searchKey = getIntent().getStringExtra(SEARCH_KEY);
        if (TextUtils.isEmpty(searchKey)) {
            finish();
        } else {
            mHelper = new RecyclerViewHelper.Builder<HomeAdapter>(mBinding.recyclerView)
                    .setEmptyView(mBinding.emptyView)
                    .setSwipeRefreshLayout(mBinding.refreshLayout)
                    .setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
                    .setAdapter(new HomeAdapter())
                    .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<HomeAdapter>() {
                        @Override
                        public void onRefresh(HomeAdapter adapter) {
                            search(adapter);
                        }
                    }).build();
            // Starts the first load immediately; later loads come from swipe refresh through the
            // listener.
            mHelper.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On success the results replace the adapter's data; on error the previous data stays and a
     * toast is shown. Both paths call loadComplete() so the helper can end its refresh state.
     */
    public void search(final HomeAdapter adapter) {
        String key = getIntent().getStringExtra(SEARCH_KEY);
        QuTaoModel.search(key).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GoodsBean>>() {
                    @Override
                    public void call(List<GoodsBean> goodses) {
                        adapter.setData(goodses);
                        mHelper.loadComplete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Toast.makeText(SearchResultActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                        mHelper.loadComplete();
                    }
                });
    }
}
