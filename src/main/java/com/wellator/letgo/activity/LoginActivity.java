/*
 * Logs a user in through one of two third-party accounts and closes when a LOGIN event arrives on
 * the event bus, whichever path posted it. The WeChat button only sends an auth request. The Weibo
 * button authorizes, fetches the Weibo profile, and then weiboUserLogin locates the device, logs
 * in to the server with that place, then logs in to chat. Only after that is the user stored in
 * MyApp and LOGIN posted. Each failure along the way ends in loginFailed.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.hyphenate.EMCallBack;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.CurrentUserChangeEvent;
import com.wellator.letgo.model.LocationModel;
import com.wellator.letgo.wxapi.WXEntryActivity;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Logs in with WeChat (the answer reaches WXEntryActivity, which logs in and posts LOGIN) or with
 * Weibo (logged in here the same way); this screen closes on LOGIN.
 */
public class LoginActivity extends BaseActivity {
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered for the activity's whole life, so a LOGIN posted from the WeChat path also
        // closes this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void weixinLogin(View view) {
        // The scope asks for the user's profile; the state is echoed back with the reply.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qutao_login";
        WXEntryActivity.weixinAPI.sendReq(req);
    }

    public void weiboLogin(View view) {
        // Built from the app key, a redirect URL and the scope all; the listener gets exactly one
        // of complete, error or cancel.
        new SsoHandler(this, new AuthInfo(this, WEIBO_APP_KEY, "YOUR_WEIBO_REDIRECT_URL", "all"))
                .authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        // The token carries the Weibo user id, which is parsed as a long to fetch
                        // that user's profile.
                        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                        new UsersAPI(LoginActivity.this, WEIBO_APP_KEY, token).show(Long.parseLong(token.getUid()), new RequestListener() {
                            @Override
                            public void onComplete(String response) {
                                // The JSON reply is parsed into the Weibo user passed on to the
                                // server login.
                                weiboUserLogin(User.parse(response));
                            }

                            @Override
                            public void onWeiboException(WeiboException e) {
                                loginFailed(e);
                            }
                        });
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        loginFailed(e);
                    }

                    // A cancel does nothing and leaves the screen open.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void loginFailed(Throwable e) {
        Log.e("qutao", "" + e.getMessage());
        // Reached from each failure path: Weibo authorization, profile fetch, server login and
        // chat login.
        Toast.makeText(this, R.string.common_connect_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * As WXEntryActivity does for WeChat users: the server login with the current place, then the
     * chat login, then the user is saved and announced.
     */
    private void weiboUserLogin(final User weiboUser) {
        LocationModel.getLocation(this, new LocationModel.LocateCallback() {
            @Override
            public void locate(AMapLocation location) {
                // Without a location fix the server gets the coordinates 0,0 and an empty address;
                // the result is observed on the main thread.
                QuTaoUserBean.login(weiboUser, location == null ? "0,0" : LocationModel.getLngLat(location),
                        location == null ? "" : location.getAddress())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<QuTaoUserBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                loginFailed(e);
                            }

                            @Override
                            public void onNext(final QuTaoUserBean user) {
                                HuanXinUser.addHuanxinInfo(LoginActivity.this, user.getHxName(), user.getNickname(), user.getAvatar());
                                // The user becomes current only after the chat login succeeds; a
                                // chat failure leaves MyApp unchanged even though the server login
                                // worked.
                                HuanXinUser.login(user.getHxName(), new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // Sets the current user, marks it synced for this run,
                                        // saves it, then posts LOGIN, which closes this screen
                                        // through userChangeEvent.
                                        MyApp.qutaoUser = user;
                                        MyApp.userInfoSync = true;
                                        user.localSaving(MyApp.getContext());
                                        EventBus.getDefault().post(new CurrentUserChangeEvent(CurrentUserChangeEvent.Type.LOGIN));
                                    }

                                    @Override
                                    public void onError(int code, String error) {
                                        loginFailed(new Exception(error));
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Called on the main thread; any event type other than LOGIN leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userChangeEvent(CurrentUserChangeEvent event) {
        if (event.getType() == CurrentUserChangeEvent.Type.LOGIN) {
            finish();
        }
    }
}
