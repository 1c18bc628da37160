package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK (no WeChat app here). A sign-in request is answered at once, as
 * WeChat answers it: the app's wxapi.WXEntryActivity is started with a code, the WeChat account
 * (setting "weixin.account"), which the stand-in server's /sns calls turn into a token and a user.
 * A share request is taken as sent.
 */
public class WXAPIFactory {
    private static final String EXTRA_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendAuth.Req) {
                    Intent intent = new Intent()
                            .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_CODE, System.getProperty("weixin.account", "wechat-user"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(EXTRA_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
