/*
 * Handles replies from the WeChat SDK and, for a sign-in reply, logs the user in. onCreate hands
 * the launching intent to the shared API object, which calls back onResp. A sign-in reply takes
 * the cached location or asks for a new one, exchanges the auth code for a token and logs into the
 * backend, then logs into the chat service. The activity finishes on every outcome; a static share
 * flag makes it also close on its next resume.
 */
package com.wellator.letgo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.hyphenate.EMCallBack;
import com.wellator.letgo.R;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.CurrentUserChangeEvent;
import com.wellator.letgo.model.LocationModel;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.entity.WeiXinUserBean;
import com.wellator.model.model.HuanXinUser;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created once when the class loads, with the app context, so any caller can reach it through
     * this static field.
     */
    public static IWXAPI weixinAPI = WXAPIFactory.createWXAPI(MyApp.getContext(), "YOUR_WX_APP_ID", false);

    /**
     * Static so setShare can arm it before the activity exists; onResume clears it again, so it
     * closes the screen once.
     */
    private static boolean share = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Routes the intent into the SDK, which calls onReq or onResp on this activity.
        weixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(final BaseResp baseResp) {
        // Only a sign-in answer logs in; any other answer, such as a share's, just closes the screen.
        if (!(baseResp instanceof SendAuth.Resp)) {
            finish();
            return;
        }

        // The cached location avoids waiting for a new fix; if there is none, the login waits for
        // the locate callback.
        if (MyApp.latestLocation != null) {
            useWenxinUserToLogin(MyApp.latestLocation, baseResp);
        } else {
            LocationModel.getLocation(this, new LocationModel.LocateCallback() {
                @Override
                public void locate(AMapLocation aMapLocation) {
                    useWenxinUserToLogin(aMapLocation, baseResp);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (share) {
            share = false;
            finish();
        }
    }

    /**
     * The location string puts longitude first, e.g. longitude 116.4 and latitude 39.9 give
     * "116.4,39.9"; with no location it sends "0,0" and an empty address.
     */
    private void useWenxinUserToLogin(AMapLocation aMapLocation, final BaseResp baseResp) {

        String lng_lat = "";
        String address = "";

        if (aMapLocation == null) {
            lng_lat = "0,0";
            Log.e("qutao", "登陆时无法获取位置");
        } else {
            lng_lat = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
            address = aMapLocation.getAddress();
        }

        // The auth code from the sign-in reply is what the token exchange needs, so this cast
        // relies on onResp having passed only SendAuth replies.
        QuTaoUserBean.login(WeiXinUserBean.getWeiXinToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET",
                ((SendAuth.Resp) baseResp).code), lng_lat, address)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QuTaoUserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        // A failure in the token exchange or the backend login only logs and
                        // closes; no user state is changed.
                        finish();
                    }

                    @Override
                    public void onNext(final QuTaoUserBean qutaoUser) {
                        // The chat profile is stored before the chat login, whether or not that
                        // login succeeds.
                        HuanXinUser.addHuanxinInfo(WXEntryActivity.this, qutaoUser.getHxName(), qutaoUser.getNickname(), qutaoUser.getAvatar());
                        HuanXinUser.login(qutaoUser.getHxName(), new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                // The app-wide user is set, saved and announced only after the
                                // chat login succeeds; a chat error leaves the earlier user as it
                                // was.
                                MyApp.qutaoUser = qutaoUser;
                                MyApp.userInfoSync = true;
                                qutaoUser.localSaving(MyApp.getContext());
                                EventBus.getDefault().post(new CurrentUserChangeEvent(CurrentUserChangeEvent.Type.LOGIN));
                                finish();
                            }

                            @Override
                            public void onError(int i, String s) {
                                finish();
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });

                    }
                });
    }

    /**
     * Setting true makes the next onResume of this activity close it.
     */
    public static void setShare(boolean share) {
        WXEntryActivity.share = share;
    }
}
