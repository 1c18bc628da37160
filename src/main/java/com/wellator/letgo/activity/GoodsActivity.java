/*
 * Shows the detail page of one goods item whose id arrives as an Intent extra. onResume starts
 * loadGoodsDetailAndShow until goodsDetailLoaded is true. Its subscriber stores the result in
 * goods, rebuilds the comment list and, on a full load, fills the map, image pager, text fields,
 * seller views and love icon. A sticky PublishCommentEvent reruns the load in comment-only mode.
 * The menu, bottom buttons and love icon all read goods and MyApp.qutaoUser, send a null user to
 * LoginActivity and refuse a chat, purchase or like when the seller's HX name equals the user's.
 * Every network call is collected in requests and dropped in onDestroy, and the MapView is driven
 * through the activity's lifecycle callbacks.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.R;
import com.wellator.letgo.adapter.CommentAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.dialog.NoticeDialog;
import com.wellator.letgo.event.PublishCommentEvent;
import com.wellator.letgo.util.Util;
import com.wellator.letgo.view.AutoPagerView;
import com.wellator.letgo.view.MapContainer;
import com.wellator.model.entity.CommentBean;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.model.HuanXinUser;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsActivity extends BaseActivity implements IWeiboHandler.Response, NoticeDialog.OnClickListener{
    /**
     * Extra key written by startActivity and read in onCreate, so both sides always agree on it.
     */
    private static final String GOODS_ID_KEY="GOODS_ID_KEY";
    /**
     * Request code handed to NoticeDialog.show for the report dialog and matched again in
     * onPositiveClick.
     */
    private static final  int CODE_REPORT = 0;

    /**
     * Stays null until the first detail response arrives, so the click handlers check it before
     * using it.
     */
    private GoodsBean goods = null;
    private String goodsId;
    private MapView mapView = null;

    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Read once in onCreate; the share menu falls back to a toast when it is false.
     */
    private boolean weiboInstalled = false;

    private LinearLayout commentContainer;
    private TextView mTitle;
    private AppBarLayout mAppBar;
    private ImageView love;

    /**
     * Fades the custom title in as the app bar collapses, because the toolbar's own title is
     * turned off in onCreate.
     */
    private final AppBarLayout.OnOffsetChangedListener mListener = new AppBarLayout.OnOffsetChangedListener(){

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset runs from 0 down to minus the total scroll range, so the absolute
            // ratio goes from 0 (expanded) to 1 (collapsed); an offset of -150 over a range of 300
            // gives alpha 0.5.
            float percent = Math.abs((float) verticalOffset / (float)appBarLayout.getTotalScrollRange());
            mTitle.setAlpha(percent);
        }
    };

    /**
     * Set true only at the end of a full load, not a comment-only one; onResume and loveClick both
     * wait on it.
     */
    private boolean goodsDetailLoaded;
    /** The detail, like and report requests, dropped when the screen is destroyed. */
    private final CompositeSubscription requests = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        // With a sticky subscriber, an event posted earlier is delivered during registration,
        // while goodsId is still null, so that reload returns at once and refreshComment then
        // removes the event.
        EventBus.getDefault().register(this);

        // Intent Param
        try{
            // getStringExtra gives null when the extra is absent; both the loader and onResume
            // skip a null or empty id, so the page then stays unfilled.
            goodsId = getIntent().getStringExtra(GOODS_ID_KEY);
        }catch(Exception e1) {
            Log.e("qutao", "" + e1.getMessage());
        }
        // Makes the first onResume run a full load.
        goodsDetailLoaded = false;
        //View
        commentContainer = (LinearLayout) findViewById(R.id.comment_container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hidden because mTitle stands in as the title and fades with the app bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.title);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBar.addOnOffsetChangedListener(mListener);

        love = (ImageView) findViewById(R.id.love);

        // WeiBo
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboInstalled = mWeiboShareAPI.isWeiboAppInstalled();
        mWeiboShareAPI.registerApp();
        // After recreation the launching Intent may still carry a Weibo share response; responses
        // that arrive while the activity is alive come through onNewIntent.
        if(savedInstanceState!=null){
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }

        // The MapView must get onCreate with the saved state before any lifecycle forwarding or
        // marker work uses it.
        mapInit(savedInstanceState);
        // The link and the comment button below both open the same CommentActivity for this item.
        findViewById(R.id.show_all_comments).setOnClickListener(new View.OnClickListener()
                                                                {
                                                                    @Override
                                                                    public void onClick(View view)
                                                                    {
                                                                        // Nothing to open until the detail has loaded.
                                                                        if (goods != null) {
                                                                            // goods.id comes from the loaded bean, not from
                                                                            // goodsId.
                                                                            CommentActivity.startActivity(GoodsActivity.this, goods.id);
                                                                        }

                                                                    }
                                                                }
        );

        findViewById(R.id.to_comment).setOnClickListener(new View.OnClickListener()
                                                                {
                                                                    @Override
                                                                    public void onClick(View view)
                                                                    {
                                                                        // Nothing to open until the detail has loaded.
                                                                        if (goods != null) {
                                                                            CommentActivity.startActivity(GoodsActivity.this, goods.id);
                                                                        }

                                                                    }
                                                                }
        );

        MapContainer mapContainer = (MapContainer)findViewById(R.id.map_container);
        // Gives the map container the enclosing scroll view it works alongside.
        mapContainer.setup((NestedScrollView) findViewById(R.id.scroll_view));
    }

    /**
     * Sticky delivery lets a comment posted on another screen reach this one even if it was posted
     * before this instance registered.
     */
    @Subscribe(sticky = true)
    public void refreshComment(PublishCommentEvent event) {
        // 重新获取商品详情
        loadGoodsDetailAndShow(true);
        // Removing the event stops later registrations from receiving it again and reloading a
        // second time.
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Builds one SimpleDraweeView per image URL and gives the whole set to the pager; it runs only
     * on a full load.
     */
    private void pagerViewInit(){
        AutoPagerView viewPager;
            // 图片
            viewPager = (AutoPagerView) findViewById(R.id.goods_image_pager);
            // A null bean or image array leaves the pager untouched, while an empty array hands it
            // zero views.
            if(goods != null && goods.images != null){
                SimpleDraweeView []draweeViews = new SimpleDraweeView[goods.images.length];
                for(int i = 0; i < goods.images.length; ++i) {
                    draweeViews[i] = new SimpleDraweeView(this);
                    draweeViews[i].setImageURI(Uri.parse(goods.images[i]));
                    // The loop index is copied into a final local so each click listener opens its
                    // own image.
                    final int finalI = i;// 传递参数
                    draweeViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BigImageActivity.startActivity(GoodsActivity.this, goods.images[finalI]);
                        }
                    });
                }
                viewPager.setup(draweeViews, 5000);
            }
    }

    /**
     * 从网络获取商品详情，并显示
     * @param justForRefreshComment 仅仅是为了刷新评论
     */
    private void loadGoodsDetailAndShow(final boolean justForRefreshComment) {
        // Without an id there is nothing to ask for, and no progress dialog is shown.
        if(goodsId==null||goodsId.isEmpty())
            return;

        // A comment-only refresh runs in the background; only a full load blocks with a progress
        // dialog, which onCompleted or onError then hides.
        if(!justForRefreshComment) {
            showProgressDialog();
        }
        // Added to requests so that onDestroy can drop a reply that comes in after the screen has
        // gone.
        requests.add(GoodsBean.getGoodsDetail(MyApp.qutaoUser, goodsId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsBean>() {
                    @Override
                    public void onCompleted() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        Log.e("qutao", "" + e.getMessage());
                    }

                    @Override
                    public void onNext(GoodsBean goods) {
                        // Stores the seller's HX name, nickname and avatar before any chat can be
                        // opened from this page.
                        HuanXinUser.addHuanxinInfo(GoodsActivity.this,goods.sellerHXName,goods.sellerNickname,goods.sellerAvatar);
                        // The qualified name is needed because the parameter hides the field.
                        GoodsActivity.this.goods = goods;
                        // Comments are redrawn in both modes, which is all a refresh after a new
                        // comment needs.
                        showComment();

                        if(!justForRefreshComment) {
                            //地图
                            try{
                                //坐标
                                String llStr = goods.lngLat;
                                // lngLat is read as "longitude,latitude": "116.39,39.90" yields
                                // lngStr 116.39 and latStr 39.90, and LatLng takes latitude first.
                                // A missing comma makes indexOf return -1 and substring throw, and
                                // a null string throws too; both are caught, and the map is left
                                // without a marker.
                                String lngStr = llStr.substring(0,llStr.indexOf(','));
                                String latStr = llStr.substring(llStr.indexOf(',')+1);
                                Log.e("qutao",lngStr + "," + latStr);
                                LatLng goodsPos = new LatLng(Double.parseDouble(latStr),Double.parseDouble(lngStr));
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.drawable.ic_community_location);
                                mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(goodsPos));
                                mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(18));
                                mapView.getMap().addMarker(new MarkerOptions()
                                        .position(goodsPos)
                                        .icon(bitmap));
                            }catch(Exception e) {
                                Log.e("qutao", "" + e.getMessage());
                            }

                            // The pager reads the goods field, so it has to run after the
                            // assignment above.
                            pagerViewInit();

                            // 视图
                            TextView titleView = (TextView) findViewById(R.id.goods_name);
                            titleView.setText(goods.name);

                            TextView detailView = (TextView) findViewById(R.id.goods_detail);
                            detailView.setText(goods.introduce);

                            // Online payment keeps the default buttons. Otherwise bottomButton1 is
                            // made invisible and still takes its space, and bottomButton2 is
                            // relabelled and restyled as a contact button, which matches the chat
                            // branch in bottomButton2.
                            if(goods.canPayOnline()){
                                TextView prompt_text = (TextView) findViewById(R.id.buy_prompt_text);
                                prompt_text.setText(R.string.activity_goods_buy_prompt1);;
                            }else {
                                TextView prompt_text = (TextView) findViewById(R.id.buy_prompt_text);
                                prompt_text.setText(R.string.activity_goods_buy_prompt2);

                                Button talkButton = (Button) findViewById(R.id.bottomButton2);
                                Button payButton = (Button)findViewById(R.id.bottomButton1);
                                payButton.setVisibility(View.INVISIBLE);    // 让买家仅能选择沟通
                                talkButton.setText(R.string.activity_goods_contact);
                                talkButton.setBackground(getResources().getDrawable(R.drawable.contact_button_background));
                            }
                            TextView priceView = (TextView) findViewById(R.id.goods_price);
                            // The currency string is put directly in front of the price value.
                            priceView.setText(getString(R.string.common_rmb)+goods.price);

                            //小区信息视图  ,有可能从网络那里无法取到
                            if(goods.community!=null&&!goods.community.equals("")) {
                                TextView communityInfoView = (TextView) findViewById(R.id.goods_publish_in);
                                communityInfoView.setText(goods.community);
                            }

                            //发布时间
                            TextView publishTimeView = (TextView) findViewById(R.id.publish_time);
                            // createAt is turned into readable text by Util.timeStampToDate.
                            publishTimeView.setText(Util.timeStampToDate(goods.createAt));
                            // 卖家
                            // 卖家头像
                            SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.seller_image);
                            avatar.setImageURI(Uri.parse(goods.sellerAvatar));
                            // The avatar and the nickname both open the seller's homepage, reading
                            // goods at the moment of the click.
                            avatar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageActivity.start(GoodsActivity.this, goods.sellerId, goods.sellerNickname, goods.sellerAvatar);
                                }
                            });
                            //卖家昵称
                            TextView userName = (TextView) findViewById(R.id.seller_name);
                            userName.setText(goods.sellerNickname);
                            userName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HomepageActivity.start(GoodsActivity.this, goods.sellerId, goods.sellerNickname, goods.sellerAvatar);

                                }
                            });

                            //“喜欢”
                            if (goods.isCollect == 0) {
                                love.setImageResource(R.drawable.not_favorite);
                            } else {
                                love.setImageResource(R.drawable.favorite);
                            }
                            // Set only after a full load succeeds; if it fails, the next onResume
                            // tries again.
                            goodsDetailLoaded = true;
                        }
                    }
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_goods, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.share:
                // Sharing needs a login. A WeChat user shares through WeChat, everyone else
                // through Weibo when it is installed, and otherwise a toast explains that the
                // client is needed.
                if(MyApp.qutaoUser == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (MyApp.qutaoUser.isWeiXinUser()) {
                    MyApp.weixinShare(goods);
                }else if (weiboInstalled) {
                    mWeiboShareAPI.sendRequest(this, MyApp.weiboShare(goods));
                } else {
                    Toast.makeText(this, R.string.common_need_weibo_client, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.report:
                if(MyApp.qutaoUser == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    // The answer comes back through onPositiveClick or onNegativeClick with
                    // CODE_REPORT.
                    NoticeDialog.show(GoodsActivity.this, CODE_REPORT, getString(R.string.report_dialog_title), getString(R.string.report_dialog_msg), getString(R.string.report_dialog_positive), getString(R.string.report_dialog_negative));
                }
                break;
        }
        // Reports every item as handled, including ids that no case matches.
        return true;
    }

    /**
     * Turns on all map gestures and passes the saved state to the MapView.
     */
    private void mapInit(Bundle savedInstanceState) {
        //地图
        mapView = (MapView) findViewById(R.id.map);
        mapView.getMap().getUiSettings().setAllGesturesEnabled(true);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Once unsubscribed, the CompositeSubscription also unsubscribes anything added to it
        // later, so no callback touches destroyed views.
        requests.unsubscribe();
        // The map goes last, after the event bus and the pending requests are released.
        mapView.onDestroy();
    }
    @Override
    protected void onResume(){
        super.onResume();
        mapView.onResume();
        // Starts the first full load after onCreate and retries it on each later resume until one
        // has succeeded.
        if(!goodsDetailLoaded && goodsId!=null && !goodsId.isEmpty()) {
            loadGoodsDetailAndShow(false);
        }
    }
    @Override
    protected void onPause(){
        super.onPause();
        mapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes a Weibo share result that comes back into this running activity to onResponse.
        mWeiboShareAPI.handleWeiboResponse(intent, this);

    }

    //微博分享
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only this one error code gets user feedback; every other response is ignored.
        switch (baseResponse.errCode) {
            case 2: // 分享失败
                Toast.makeText(this,R.string.common_share_failed,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Packs the id under GOODS_ID_KEY, the only extra onCreate reads.
     */
    public static void startActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsActivity.class);
        intent.putExtra(GOODS_ID_KEY, goodsId);
        context.startActivity(intent);
    }

    private void showComment() {
        // Clearing first keeps a refresh from adding the same comments twice.
        commentContainer.removeAllViews();
        if (goods != null && goods.comments != null && goods.comments.length != 0) {
            TextView showAllComment = (TextView) findViewById(R.id.show_all_comments);
            for (CommentBean comment : goods.comments) {
                if (comment == null) {
                    // A null entry ends the loop: comments added before it stay, and if it is the
                    // first entry the label keeps its earlier text.
                    return;
                }
                showAllComment.setText(R.string.activity_goods_show_all_comments);
                // Inflated with no parent, so the row is attached only by addView below.
                CommentAdapter.ViewHolder holder = new CommentAdapter.ViewHolder(LayoutInflater.from(this).inflate(R.layout.item_comment, null, false));
                holder.refreshInfo(comment);
                commentContainer.addView(holder.view);
            }
        } else {
            TextView showAllComment = (TextView) findViewById(R.id.show_all_comments);
            showAllComment.setText(R.string.activity_goods_no_comments);
        }
    }

    // 立即与卖家沟通
    public void bottomButton1(View view) {
        // Chats with the seller once logged in and loaded, unless the item is the user's own.
        if(MyApp.qutaoUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
        }else if(goods != null) {
            if(goods.sellerHXName != null && goods.sellerHXName.equals(MyApp.qutaoUser.getHxName())) {  // 自己发的商品，自己联系自己，就不让他联系了
                Toast.makeText(this,R.string.activity_goods_talk_yourself,Toast.LENGTH_SHORT).show();
            }else {
                ChatActivity.startActivity(this,goods.sellerHXName,goods.name, goods.price);

            }
        }
    }
    // 此按钮在卖家不允许线上付款时充当“联系”按钮
    public void bottomButton2(View view) {
        // With online payment this button buys. Otherwise it behaves like bottomButton1 and starts
        // a chat. Nothing happens until the detail has loaded.
        if(goods == null) {
            // No action until the detail has loaded.
            return;
        }
        if(goods.canPayOnline()) {
            if (MyApp.qutaoUser == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                if (goods.sellerHXName != null && goods.sellerHXName.equals(MyApp.qutaoUser.getHxName())) { // 自己发的商品，就不让他购买
                    Toast.makeText(this, R.string.activity_goods_buy_yourself, Toast.LENGTH_SHORT).show();
                } else {
                    BuyActivity.startActivity(this, goods);
                }
            }
        }else{
            if(MyApp.qutaoUser == null) {
                startActivity(new Intent(this, LoginActivity.class));
            }else {
                if(goods.sellerHXName != null && goods.sellerHXName.equals(MyApp.qutaoUser.getHxName())) {  // 自己发的商品，自己联系自己，就不让他联系了
                    Toast.makeText(this,R.string.activity_goods_talk_yourself,Toast.LENGTH_SHORT).show();
                }else {
                    ChatActivity.startActivity(this,goods.sellerHXName,goods.name, goods.price);

                }
            }
        }
    }

    public void loveClick(final View view) {
        if(MyApp.qutaoUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }else {
            // Ignores taps until a full load has set both the bean and its like state.
            if(goods == null || !goodsDetailLoaded) {
                return;
            }
            if(goods.sellerHXName != null && goods.sellerHXName.equals(MyApp.qutaoUser.getHxName())) {  // 自己发的商品，自己喜欢自己，就不让喜欢了
                Toast.makeText(this,R.string.activity_goods_love_yourself,Toast.LENGTH_SHORT).show();
                return;
            }

            // 不可以多次点击
            view.setClickable(false);
            // Asks for the opposite of the current state: if isCollected() is true, false is sent,
            // which unlikes the item.
            requests.add(GoodsBean.collect(MyApp.qutaoUser, goodsId, !goods.isCollected()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QuTaoResultBean>() {
                @Override
                public void onCompleted() {
                    view.setClickable(true);
                }

                @Override
                public void onError(Throwable e) {
                    view.setClickable(true);
                    Log.e("qutao", "" + e.getMessage());
                    Toast.makeText(GoodsActivity.this, R.string.unable_to_connect, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(QuTaoResultBean result) {
                    if (result.getErrorNo() == 0) {
                        // The target icon is worked out before the local state flips. With
                        // isCollected() true and collectCount 5, success animates to the outline
                        // icon and leaves collectCount 4 and isCollect 0.
                        startLoveButtonAnimation(!goods.isCollected());
                        if(goods.isCollected()) {
                            --goods.collectCount;
                            goods.isCollect = 0;
                        }else {
                            ++goods.collectCount;
                            goods.isCollect = 1;
                        }
                    } else {
                        // On an error number other than 0 the state stays as it was and the
                        // server's message is shown.
                        Toast.makeText(GoodsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        }
    }

    /**
     * Shrinks the icon to 90% about its centre over 300 ms and plays it back once in reverse,
     * about 600 ms in all; the drawable changes at the repeat, when the icon is smallest.
     */
    private void startLoveButtonAnimation(final boolean changeToLove) {
        // Clearing the animation first lets a new like or unlike restart from full size.
        love.clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(1.f, 0.9f, 1.f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new AccelerateInterpolator(2.5f));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if(changeToLove) {
                    love.setImageResource(R.drawable.favorite);
                }else {
                    love.setImageResource(R.drawable.not_favorite);
                }
            }
        });
        love.startAnimation(animation);
    }

    @Override
    public void onPositiveClick(final int code) {
        // Only the report dialog uses this callback; other codes are ignored.
        if(code==CODE_REPORT) {
            // The report reply is also held in requests, so it is dropped if the screen is
            // destroyed first.
            requests.add(GoodsBean.report(MyApp.qutaoUser, goodsId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<QuTaoResultBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("qutao", "举报商品错误 ： " + e.getMessage());
                    Toast.makeText(GoodsActivity.this, R.string.activity_goods_report_error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNext(QuTaoResultBean result) {
                    if (result.getErrorNo() == 0) {
                        Toast.makeText(GoodsActivity.this, R.string.activity_goods_already_report, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoodsActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        }
    }

    /**
     * Declining the report dialog sends nothing and changes nothing here.
     */
    @Override
    public void onNegativeClick(int code) {

    }
}
