/*
 * Shows the signed-in user's account balance and bill list, and lets the user withdraw from that
 * balance. On creation it sends the user to login when MyApp holds no user. Otherwise it binds the
 * layout and builds a pull-to-refresh list whose refresh callback fetches the bill info, then
 * triggers a first refresh and subscribes to the event bus. A TakeMoneyEvent triggers the same
 * refresh. takeMoney reads the balance from the account bean bound to the layout.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.SellRecordAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityMyAccountBinding;
import com.wellator.letgo.event.TakeMoneyEvent;
import com.wellator.letgo.util.RecyclerViewHelper;
import com.wellator.model.entity.AccountBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MyAccountActivity extends BaseActivity {
    private ActivityMyAccountBinding mBinding;
    private RecyclerViewHelper<SellRecordAdapter> mHelper;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyAccountActivity.class);
        // also opened from a push, outside any activity
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user there is nothing to fetch, so the screen hands off to login and closes.
        // mBinding and mHelper stay null on this path and the bus is never registered.
        if (MyApp.qutaoUser == null) {
            LoginActivity.start(this);
            finish();
        } else {
            mBinding = (ActivityMyAccountBinding)DataBindingUtil.setContentView(this, R.layout.activity_my_account);
            mBinding.setPresenter(this);
            mHelper = new RecyclerViewHelper.Builder<SellRecordAdapter>(mBinding.recyclerView)
                    .setAdapter(new SellRecordAdapter(this))
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setSwipeRefreshLayout(mBinding.refreshLayout)
                    .setRefreshListener(new RecyclerViewHelper.OnRefreshListener<SellRecordAdapter>() {
                        @Override
                        public void onRefresh(SellRecordAdapter adapter) {
                            refreshInfo(adapter);
                        }
                    })
                    .build();
            mHelper.refresh();
            // Registered only on the logged-in path, which is why onDestroy checks isRegistered
            // before unregistering.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by the event bus when a TakeMoneyEvent is posted; it reruns the list refresh so the
     * balance and bills are fetched again.
     */
    @Subscribe
    public void takeMoneyEvent(TakeMoneyEvent event) {
        mHelper.refresh();
    }

    public void takeMoney() {
        // Data stays null until a fetch delivers a bean, so this does nothing before then.
        if (mBinding.getData() != null) {
            TakeMoneyActivity.startActivity(this, mBinding.getData().balance);
        }
    }

    public void finishActivity(View v) {
        finish();
    }

    /**
     * Called by the helper's refresh listener with the list adapter. onNext binds the account bean
     * to the layout and hands its items to the adapter, or null when the bean itself is null.
     * loadComplete runs on both completion and error, so the refresh indicator stops either way.
     * If no user is held, nothing is subscribed and loadComplete is not called.
     */
    private void refreshInfo(final SellRecordAdapter adapter) {
        if (MyApp.qutaoUser != null) {
            MyApp.qutaoUser.getMyBillInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AccountBean>() {
                        @Override
                        public void onCompleted() {
                            mHelper.loadComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(MyAccountActivity.this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                            mHelper.loadComplete();
                        }

                        @Override
                        public void onNext(AccountBean o) {
                            mBinding.setData(o);
                            if (o == null) {
                                adapter.setBillList(null);
                            } else {
                                adapter.setBillList(o.items);
                            }
                        }
                    });
        }
    }
}
