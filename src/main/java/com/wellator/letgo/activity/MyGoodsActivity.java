/*
 * Lists the goods the signed-in user has posted and lets the user relist, take down, share, edit
 * or delete each one. The activity owns the goods list that the adapter renders. BaseListView
 * calls refresh, which clears that list and calls loadGoods, which streams goods in one at a time.
 * Row buttons arrive through the MyGoodsClickListener callbacks; each indexes goods by position
 * and updates the row after a server call. Sharing goes through WeChat or the Weibo SDK depending
 * on the user, and Weibo results come back through onNewIntent into onResponse. A
 * MyGoodsChangedEvent on the event bus triggers a full refresh.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.MyGoodsAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyGoodsChangedEvent;
import com.wellator.letgo.view.BaseListView;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MyGoodsActivity extends BaseActivity implements IWeiboHandler.Response, MyGoodsAdapter.MyGoodsClickListener {

    /**
     * Shared with the adapter and read by the list listener. Every insert, removal and change here
     * is paired with the matching adapter notify call so row positions stay in step.
     */
    private ArrayList<GoodsBean> goods = new ArrayList<>();

    private View noGoodsPromptArea;
    private BaseListView baseListView;
    private MyGoodsAdapter adapter;
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Read once in onCreate; onShareClick uses it to stop Weibo sharing when the client app is
     * absent.
     */
    private boolean weiboInstalled = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyGoodsActivity.class);
        // also opened from a push, outside any activity
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_goods);
        // Registered before the user check, so even the early-finish path has a registration for
        // onDestroy to remove.
        EventBus.getDefault().register(this);
        if (MyApp.qutaoUser == null) {
            finish();
            return;
        }
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboInstalled = mWeiboShareAPI.isWeiboAppInstalled();
        mWeiboShareAPI.registerApp();
        // When the activity is recreated, the Weibo response carried by the launching intent is
        // handled here; later responses arrive through onNewIntent.
        if (savedInstanceState != null)
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);

        findViewById(R.id.arrow_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noGoodsPromptArea = findViewById(R.id.no_content_area);

        adapter = new MyGoodsAdapter(this, goods, this);
        baseListView = (BaseListView) findViewById(R.id.goods_list);

        // The list view asks this listener for its size, for a refresh and for more rows; loadMore
        // only ends the loading state.
        baseListView.setup(new BaseListView.Listener() {
            @Override
            public int listSize() {
                return goods.size();
            }

            @Override
            public void refresh() {
                // The size is taken before clearing so the adapter learns how many rows left. For
                // example, 5 goods gives notifyItemRangeRemoved(0, 5), and an empty list skips the
                // notify.
                int goodsSize = goods.size();
                if (goodsSize > 0) {
                    goods.clear();
                    adapter.notifyItemRangeRemoved(0, goodsSize);
                }
                loadGoods();
            }

            @Override
            public void loadMore() {
                // Everything is loaded on refresh, so there is nothing more to load.
                baseListView.loadingFinish();
            }
        }, new LinearLayoutManager(this), adapter);
        // Starts the first load through the same refresh path as a pull.
        baseListView.notifyToRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshEvent(MyGoodsChangedEvent event) {
        // Reruns the full refresh whenever a MyGoodsChangedEvent is posted.
        baseListView.notifyToRefresh();
    }

    /**
     * Called only after the user confirms in the dialog from onDeleteClick. When errorNo is 0, the
     * item is removed locally at that position, and the empty prompt appears if it was the last
     * one. Any other errorNo, or an error, shows a toast and leaves the list unchanged. The
     * progress dialog is hidden in onCompleted or onError.
     */
    private void delete(final int position) {
        showProgressDialog();
        goods.get(position).getDeleteObservable(MyApp.qutaoUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuTaoResultBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        hideProgressDialog();
                        Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_delete_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(QuTaoResultBean empty) {
                        if (empty.getErrorNo() == 0) {
                            goods.remove(position);
                            adapter.notifyItemRemoved(position);
                            if (goods.size() == 0) {
                                noGoodsPromptArea.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Log.e("qutao", empty.getMsg());
                            Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_delete_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Clears the error message and the empty prompt, then appends each GoodsBean as it arrives and
     * notifies its insert at the new last index. On completion an empty list shows the prompt. On
     * error, an empty list shows the message inside the list view, while a partly filled list
     * keeps its rows and only shows a toast. loadingFinish is called on both paths.
     */
    public void loadGoods() {
        baseListView.setErrorMessage(null);
        noGoodsPromptArea.setVisibility(View.GONE);
        MyApp.qutaoUser.getMyGoodsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsBean>() {
                    @Override
                    public void onCompleted() {
                        if (goods.size() == 0) {
                            noGoodsPromptArea.setVisibility(View.VISIBLE);
                        }
                        baseListView.loadingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        baseListView.loadingFinish();
                        if (goods.size() == 0) {
                            baseListView.setErrorMessage(getString(R.string.common_connect_failed));
                        } else {
                            Toast.makeText(MyGoodsActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(GoodsBean goodsBean) {
                        goods.add(goodsBean);
                        adapter.notifyItemInserted(goods.size() - 1);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row each time the screen returns to the foreground. The adapter is null
        // when onCreate finished early for lack of a user.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 2:
                // share failed
                Toast.makeText(this, R.string.common_share_failed, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpClick(final int position) {
        showProgressDialog();
        goods.get(position).getStartSell(MyApp.qutaoUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuTaoResultBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        hideProgressDialog();
                        Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_up_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(QuTaoResultBean empty) {
                        if (empty.getErrorNo() == 0) {
                            goods.get(position).status = 0;
                            adapter.notifyItemChanged(position);
                        } else {
                            Log.e("qutao", empty.getMsg());
                            Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_up_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onOffClick(final int position) {
        showProgressDialog();
        goods.get(position).getSellout(MyApp.qutaoUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuTaoResultBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        hideProgressDialog();
                        Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_off_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(QuTaoResultBean empty) {
                        if (empty.getErrorNo() == 0) {
                            goods.get(position).status = 1;
                            adapter.notifyItemChanged(position);
                        } else {
                            Log.e("qutao", empty.getMsg());
                            Toast.makeText(MyGoodsActivity.this, R.string.activity_my_goods_off_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onShareClick(int position) {
        if (MyApp.qutaoUser != null) {
            if (MyApp.qutaoUser.isWeiXinUser()) {
                MyApp.weixinShare(goods.get(position));
            } else {
                if (!weiboInstalled) {
                    Toast.makeText(MyGoodsActivity.this, R.string.common_need_weibo_client, Toast.LENGTH_SHORT).show();
                } else {
                    mWeiboShareAPI.sendRequest(this, MyApp.weiboShare(goods.get(position)));
                }
            }
        }
    }

    @Override
    public void onEditClick(int position) {
        EditGoodsActivity.startActivity(this, goods.get(position));
    }

    @Override
    public void onDeleteClick(final int position) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.common_hint)
                .setMessage(getString(R.string.activity_my_goods_sure_delete) + " " + goods.get(position).name)
                .setPositiveButton(R.string.common_cancel, null) // Do nothing
                .setNegativeButton(R.string.activity_my_goods_delete_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(position);
                    }
                })
                .show();
    }

    public void gotoPublish(View view) {
        PublishActivity.start(this);
    }
}
