/*
 * Lists the current user's buy or sell orders, chosen by the newInstance flag, in a paged
 * BaseListView. BaseListView drives loading through its Listener: refresh empties orders and then
 * loads, and loadOrders fetches the next page at an offset and appends each OrderBean on the main
 * thread. The adapter shares the same orders list, and its item callbacks use positions into it to
 * cancel, chat, show details or confirm. A MyOrderListChangeEvent only sets a flag, and the reload
 * waits until onResume.
 */
package com.wellator.letgo.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.R;
import com.wellator.letgo.activity.OrderCancelActivity;
import com.wellator.letgo.activity.OrderDetailActivity;
import com.wellator.letgo.adapter.OrderAdapter;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyOrderListChangeEvent;
import com.wellator.letgo.view.BaseListView;
import com.wellator.model.entity.OrderBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderFragment extends Fragment {
    private View view;
    /**
     * Set only through newInstance; the no-argument constructor leaves it true, which shows the
     * buy list.
     */
    private boolean showBuyList = true;
    private OrderAdapter adapter;
    /**
     * The same list object is given to the adapter, so positions passed to the item callbacks
     * index straight into it.
     */
    private ArrayList<OrderBean> orders = new ArrayList<>();
    private BaseListView baseListView;
    /**
     * Set by dataChangeEvent and cleared in onResume after it triggers at most one refresh.
     */
    private boolean listChanged = false;
    private View noContentView;
    /**
     * Holds only the most recent page request, which is cancelled in onDestroyView so callbacks do
     * not touch a destroyed view.
     */
    private Subscription loading;

    public OrderFragment() {
    }

    public static OrderFragment newInstance(boolean showBuyList) {
        OrderFragment fragment = new OrderFragment();
        fragment.showBuyList = showBuyList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_order, container, false);
        noContentView = view.findViewById(R.id.no_content_area);
        adapter = new OrderAdapter(getActivity(), (showBuyList ? OrderAdapter.Type.BUY : OrderAdapter.Type.SELL), orders, new OrderAdapter.ItemClickListener() {
            @Override
            public void cancelOrder(int position) {
                OrderCancelActivity.startActivity(getActivity(), orders.get(position).orderNum);
            }

            @Override
            public void contactSeller(int position) {
                String hxName = orders.get(position).user.getHxName();
                // Chat is skipped when the order's user has no chat name.
                if (hxName != null && !hxName.isEmpty()) {
                    ChatActivity.startActivity(getActivity(), hxName);
                }
            }

            @Override
            public void showDetail(int position) {
                if (showBuyList) {
                    OrderDetailActivity.startActivity(getActivity(), orders.get(position), OrderDetailActivity.TYPE_BUY);
                } else {
                    OrderDetailActivity.startActivity(getActivity(), orders.get(position), OrderDetailActivity.TYPE_SELL);
                }
            }

            @Override
            public void confirmOrder(int position) {
                // With no signed-in user the tap is ignored and no dialog is shown.
                if (MyApp.qutaoUser == null) {
                    return;
                }
                // Captured before the dialog opens, so confirming acts on the order that was
                // tapped even if the list reloads in the meantime.
                final OrderBean order = orders.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.activity_order_detail_hint)
                        .setMessage(R.string.activity_order_detail_confirm_ensure_msg)
                        .setPositiveButton(R.string.activity_order_detail_confirm_ensure_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The stream emits an Exception value where null means success; on
                                // success the whole list reloads to show the new state, and a
                                // non-null value or onError shows the connection-failed toast.
                                MyApp.qutaoUser.confirmOrder(order.orderNum)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Exception>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("qutao", "" + e.getMessage());
                                                Toast.makeText(getActivity(), R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onNext(Exception e) {
                                                if (e == null) {
                                                    baseListView.notifyToRefresh();
                                                } else {
                                                    Toast.makeText(getActivity(), R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton(R.string.common_cancel, null);
                builder.show();
            }
        });
        baseListView = (BaseListView) view.findViewById(R.id.order_list);
        baseListView.setup(new BaseListView.Listener() {
            @Override
            public int listSize() {
                return orders.size();
            }

            @Override
            public void refresh() {
                // A refresh is a clear followed by an ordinary page load into the emptied list.
                orders.clear();
                loadMore();
            }

            @Override
            public void loadMore() {
                loadOrders();
            }
        }, new LinearLayoutManager(getActivity()), adapter);
        // Starts the first load as soon as the list is wired up.
        baseListView.notifyToRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Stays null when no request was ever made, for example when no user is signed in.
        if (loading != null) {
            loading.unsubscribe();
        }
    }

    @Subscribe
    public void dataChangeEvent(MyOrderListChangeEvent event) {
        // No thread mode is given, so this runs on the posting thread; it only sets a flag, and
        // the list reloads once when this fragment next resumes.
        listChanged = true;
    }

    private void loadOrders() {
        // Nothing is requested while signed out.
        if (MyApp.qutaoUser == null) {
            return;
        }
        // Empty and error states are hidden before each request and shown again only by its
        // result.
        noContentView.setVisibility(View.INVISIBLE);
        baseListView.setErrorMessage(null);

        Subscriber<OrderBean> subscriber = new Subscriber<OrderBean>() {
            @Override
            public void onCompleted() {
                // The empty-state view appears only when the stream completes with no orders at
                // all.
                if (orders.size() == 0) {
                    noContentView.setVisibility(View.VISIBLE);
                }
                baseListView.loadingFinish();
            }

            @Override
            public void onError(Throwable e) {
                // The error message appears only when nothing is listed; a failed later page keeps
                // the rows already loaded and just ends loading.
                if (orders.size() == 0) {
                    baseListView.setErrorMessage(getString(R.string.common_connect_failed));
                }
                baseListView.loadingFinish();
            }

            @Override
            public void onNext(OrderBean order) {
                QuTaoUserBean user = order.user;
                // The other party's chat name, nickname and avatar are saved before the row is
                // added, so chat screens opened from it can show them.
                HuanXinUser.addHuanxinInfo(getContext(), user.getHxName(), user.getNickname(), user.getAvatar());
                orders.add(order);
                adapter.notifyDataSetChanged();
            }
        };

        if (showBuyList) {
            // The adapter's current item count is the offset; for example, after a first page of
            // 10 rows, loadMore requests getBuyOrder(10). After refresh the list has just been
            // emptied.
            loading = MyApp.qutaoUser.getBuyOrder(adapter.getItemCount())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            loading = MyApp.qutaoUser.getSellOrder(adapter.getItemCount())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A change reported while another screen was in front causes one full reload on return,
        // and the flag is reset either way.
        if (listChanged) {
            baseListView.notifyToRefresh();
        }
        listChanged = false;
    }
}
