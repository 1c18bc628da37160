/*
 * Shows goods in a two-column staggered grid that loads on creation, on pull-to-refresh and on a
 * sticky PublishEvent, and appends more on the helper's load-more callback. A refresh first asks
 * for coarse location permission and loads from offset 0 whether it is granted or denied. Load
 * more uses the adapter's item count as the offset. Results replace or extend the adapter's data
 * on the main thread, and every result or error ends the helper's loading state. The binding's
 * presenter is this fragment, whose public methods open the publish and search screens.
 */
package com.wellator.letgo.fragment;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.activity.PublishActivity;
import com.wellator.letgo.activity.SearchActivity;
import com.wellator.letgo.adapter.HomeAdapter;
import com.wellator.letgo.base.BaseFragment;
import com.wellator.letgo.databinding.FragmentHomeBinding;
import com.wellator.letgo.event.PublishEvent;
import com.wellator.letgo.util.PermissionDo;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.exception.LocationException;
import com.wellator.model.model.QuTaoModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment {
  private FragmentHomeBinding mBinding;
  private RecyclerViewHelper<HomeAdapter> mHelper;

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
    mBinding.setPresenter(this);

    mHelper = new RecyclerViewHelper.Builder<HomeAdapter>(mBinding.recyclerView)
        .setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        .setEmptyView(mBinding.emptyView)
        .setAdapter(new HomeAdapter())
        .setSwipeRefreshLayout(mBinding.refreshLayout)
        .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<HomeAdapter>() {
          @Override
          public void onRefresh(final HomeAdapter adapter) {
            // The grant or deny action only runs once onRequestPermissionsResult forwards the
            // answer to PermissionDo.
            PermissionDo.with(HomeFragment.this)
                .setPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})
                .onGrant(new PermissionDo.GrantAction() {
                  @Override
                  public void onGrant(String[] grantPermission) {
                    loadGoods(adapter, true);
                  }
                })
                .onDeny(new PermissionDo.DenyAction() {
                  @Override
                  public void onDeny(String[] grantPermission, String[] denyPermission) {
                    // A denial still loads from offset 0; if that load fails with a
                    // LocationException, the error handler shows the locate-failed toast.
                    loadGoods(adapter, true);
                  }
                })
                .request();
          }
        })
        .setLoadMoreListener(new RecyclerViewHelper.OnLoadMoreListener<HomeAdapter>() {
          @Override
          public void onLoadMore(HomeAdapter adapter) {
            loadGoods(adapter, false);
          }
        })
        .build();
    // Registered with the view and unregistered in onDestroyView, so events only arrive while the
    // view exists. It comes after the helper is built, because a waiting sticky event is delivered
    // at once.
    EventBus.getDefault().register(this);
    mHelper.refresh();
    return mBinding.getRoot();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Without this forwarding, PermissionDo never learns the result and neither action runs.
    PermissionDo.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(sticky = true)
  public void refreshEvent(PublishEvent event) {
    mHelper.refresh();
    // Removing the sticky event keeps it from being delivered again when the next view registers.
    EventBus.getDefault().removeStickyEvent(event);
  }

  private void loadGoods(final HomeAdapter adapter, final boolean refresh) {
    // A refresh asks from offset 0; load more asks from the current count, so with 20 goods shown
    // the next request starts at 20.
    QuTaoModel.getGoodsList(refresh ? 0 : adapter.getItemCount())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<GoodsBean>>() {
          @Override
          public void call(List<GoodsBean> goodsBeen) {
            if (refresh) {
              adapter.setData(goodsBeen);
            } else {
              adapter.addData(goodsBeen);
            }
            // Called on both success and error so the helper's refresh or load-more indicator
            // always stops.
            mHelper.loadComplete();
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            mHelper.loadComplete();
            throwable.printStackTrace();
            // Location failures get their own message; every other error is reported as a
            // connection failure.
            if (throwable instanceof LocationException) {
              Toast.makeText(getContext(), R.string.common_locate_failed, Toast.LENGTH_SHORT).show();
            } else {
              Toast.makeText(getContext(), R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  public void startPublishActivity() {
    PublishActivity.start(getContext());
  }

  public void startSearchActivity() {
    startActivity(new Intent(getContext(), SearchActivity.class));
  }
}
