package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.event.CurrentUserChangeEvent;
import com.wellator.letgo.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs in with WeChat: the answer reaches WXEntryActivity, which logs in and posts LOGIN; this
 * screen closes then.
 */
public class LoginActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void weixinLogin(View view) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "qutao_login";
        WXEntryActivity.weixinAPI.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userChangeEvent(CurrentUserChangeEvent event) {
        if (event.getType() == CurrentUserChangeEvent.Type.LOGIN) {
            finish();
        }
    }
}
