/*
 * Application that sets up process-wide SDKs (push, image pipeline, chat, model layer) and keeps
 * the signed-in user in static fields that other classes read. In onCreate the order matters: the
 * app registers on EventBus and sets sContext before defaultUserLogin posts LOGIN, because
 * refreshUserEvent handles that event on the posting thread and reads getContext(). accountSync
 * gets a location, logs in again with the stored profile, saves the result and posts SYNC.
 * Incoming chat messages resolve the sender's nickname, fetching it from the network if it is
 * unknown, then post ChatReceivedEvent and show a notification when the app is in the background.
 */
package com.wellator.letgo.base;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.stetho.Stetho;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.ChatActivity;
import com.hyphenate.util.EasyUtils;
import com.wellator.letgo.R;
import com.wellator.letgo.event.ChatReceivedEvent;
import com.wellator.letgo.event.CurrentUserChangeEvent;
import com.wellator.letgo.model.LocationModel;
import com.wellator.model.util.Util;
import com.wellator.letgo.wxapi.WXEntryActivity;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.HuanXinBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;
import com.wellator.model.model.Model;
import com.wellator.model.service.Service;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyApp  extends Application {
    /**
     * Set in onCreate. accountSync, weixinShare and getContext read it, so they depend on onCreate
     * having run.
     */
    private static Context sContext;
    /**
     * The current user. It is null when nothing is stored, and a successful accountSync replaces
     * it with the server's response.
     */
    public static QuTaoUserBean qutaoUser;
    /**
     * Becomes true only in accountSync's onNext. Nothing in this class resets it.
     */
    public static boolean userInfoSync = false;
    public static AMapLocation latestLocation = null;

    public static void accountSync(){

        LocationModel.getLocation(sContext, new LocationModel.LocateCallback() {
            @Override
            public void locate(AMapLocation location) {
                // Nothing happens unless a user is cached and a location arrived. The coordinate
                // string is longitude first, for example "120.1,30.2".
                if (qutaoUser != null && location != null) {
                    latestLocation = location;
                    String lnglat = location.getLongitude() + "," + location.getLatitude();
                    String addressName = location.getAddress();

                    // Sends the stored profile with the fresh location and address. onError and
                    // onCompleted are empty, so on failure the cached user stays unchanged and
                    // userInfoSync keeps its value.
                    QuTaoUserBean.login(
                            qutaoUser.getSex(),
                            qutaoUser.getNickname(),
                            qutaoUser.getAvatar(),
                            lnglat,
                            qutaoUser.getOpenId(),
                            addressName)
                            .subscribeOn(AndroidSchedulers.mainThread()).subscribe( new Subscriber<QuTaoUserBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(QuTaoUserBean user) {

                            MobclickAgent.onProfileSignIn(user.getUserId());

                            // Copies the WeChat flag from the previous user object onto the
                            // returned one before saving, so the flag survives the replacement.
                            user.setWeiXinUser(qutaoUser.isWeiXinUser());
                            user.localSaving(sContext);
                            qutaoUser = user;

                            userInfoSync = true;
                            // Besides notifying the UI, this SYNC event reaches refreshUserEvent,
                            // which binds the push alias to the new user id.
                            EventBus.getDefault().post(new CurrentUserChangeEvent(CurrentUserChangeEvent.Type.SYNC));
                        }

                    });

                }
            }
        });

    }
    @Subscribe
    public void refreshUserEvent(CurrentUserChangeEvent event){
        // LOGIN and SYNC bind the push alias to the current user id. LOGOUT replaces it with an
        // empty alias. Other event types change nothing.
        if (event.getType() == CurrentUserChangeEvent.Type.LOGIN || event.getType() == CurrentUserChangeEvent.Type.SYNC){
            JPushInterface.setAlias(getContext(), qutaoUser.getUserId(), null);
        }else if (event.getType() == CurrentUserChangeEvent.Type.LOGOUT){
            JPushInterface.setAlias(getContext(), "", null);
        }
    }

    /**
     * 缓存当前登陆趣淘用户
     */
    private void defaultUserLogin(){

        // Reads the saved user. LOGIN is posted only when one exists, so a fresh install leaves
        // qutaoUser null and sets no alias.
        qutaoUser = QuTaoUserBean.getCurrentUser(this);

        if (qutaoUser != null){

            EventBus.getDefault().post(new CurrentUserChangeEvent(CurrentUserChangeEvent.Type.LOGIN));

        }

    }

    public static boolean isUserInfoSync() {
        return userInfoSync;
    }

    public static Context getContext(){

        return sContext;

    }

    public static void weixinShare(GoodsBean goods) {

        // Sets share mode on the entry activity before the request is sent. The message carries a
        // webpage link built from the goods id, a title with the goods name, and the app logo as
        // thumbnail, and it targets the timeline scene.
        WXEntryActivity.setShare(true);

        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = String.format("%sshare?id=%s", "http://share.example/", goods.id);

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = String.format("%s - %s", "趣淘", goods.name);

        Bitmap thumb = BitmapFactory.decodeResource(sContext.getResources(),R.drawable.share_logo);
        msg.thumbData = Util.bitmapToBytes(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time gives each request its own transaction id.
        req.transaction = "webPage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        WXEntryActivity.weixinAPI.sendReq(req);
    }

    /**
     * Unlike weixinShare, this only builds the request. The caller must send it. The single text
     * object holds the goods name followed by the share link for its id.
     */
    public static SendMultiMessageToWeiboRequest weiboShare(GoodsBean goods) {
        // 设置多媒体消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // 设置文本
        TextObject textObject = new TextObject();
        textObject.text = String.format("%s - %s %sshare?id=%s", "趣淘", goods.name, "http://share.example/", goods.id);
        weiboMessage.textObject = textObject;


        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        return request;

    }

    private void listenerNewMessage(){
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Each message in a batch is handled separately. Several messages from one sender
                // therefore replace the same notification rather than adding new ones.
                for (EMMessage emMessage : messages){
                    MyApp.this.onMessageReceived(emMessage.getFrom());
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {

            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {

            }
        });
    }

    private void onMessageReceived(final String hxId){

        String from = HuanXinUser.getQutaoNickname(this, hxId); //获取发送者昵称

        // "..." is the placeholder returned for an unknown sender. In that case the profile is
        // fetched on the io scheduler, stored, and this method is called again, so the second pass
        // finds the nickname. A failed fetch is only printed, so no event or notification follows.
        if (from.equals("...")){
            //若获取不到发送者，则继续联网获取其昵称
            Service.getQuTaoService().hxUser(hxId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<HuanXinBean>() {
                        @Override
                        public void call(HuanXinBean bean) {
                            //保存该用户昵称
                            HuanXinBean.DataBean dataBean = bean.getData();
                            HuanXinUser.addHuanxinInfo(MyApp.this, hxId, dataBean.getNickname(), dataBean.getAvatar());
                            //再次调用该函数
                            onMessageReceived(hxId);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }else {

            EventBus.getDefault().post(new ChatReceivedEvent(from));

            if (!EasyUtils.isAppRunningForeground(sContext)) {
                //若app不在前台，则弹出通知栏

                Intent intent = ChatActivity.createIntent(getContext(), hxId, EaseConstant.CHATTYPE_SINGLE);
                // hxId.hashCode() serves as both the PendingIntent request code and the
                // notification id. With FLAG_UPDATE_CURRENT, a new message from the same sender
                // updates the existing intent and notification, while different senders get
                // separate ones unless their hashes collide.
                PendingIntent pIntent = PendingIntent.getActivity(getContext(), hxId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification n = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(getString(R.string.common_hint))
                        .setContentText(String.format(getString(R.string.common_some_send_a_message), from))
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                notificationManager.notify(hxId.hashCode(), n);
            }
        }
    }

    private void huanProvider(){

        //设置头像与昵称提供者
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
//                huanxinId对应的昵称
                EaseUser easeUser = new EaseUser(HuanXinUser.getQutaoNickname(sContext, username));

                //获取头像地址
                String avatarUrl = HuanXinUser.getQutaoAvatar(sContext, username);

                if (avatarUrl != null && !avatarUrl.trim().equals("")) {
                    //若不为空，则附上头像地址
                    easeUser.setAvatar(avatarUrl);
                }
                //附上昵称和头像地址
                return easeUser;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration comes first so that the LOGIN event posted by defaultUserLogin below
        // reaches refreshUserEvent.
        EventBus.getDefault().register(this);

        //初始化Facebook Stetho网络调试
        Stetho.initializeWithDefaults(this);

        //初始化推送
        JPushInterface.init(this);

        //初始化Fresco
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());

        //初始化环信配置
        qutaoUser = null;
        // Must be set before defaultUserLogin, because the LOGIN handler calls getContext().
        sContext = this;
        defaultUserLogin();
        EMOptions options = new EMOptions();
        // Contact invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        EaseUI.getInstance().init(this, options);
        // The message listener and profile provider are registered only after the chat UI has been
        // initialised with these options.
        listenerNewMessage();
        huanProvider();

        Model.init(this);

    }
}
