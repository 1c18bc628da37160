/*
 * Represents a logged-in user built from login responses, and carries the token and userId that
 * every instance request method sends to the service. Three static login variants call the same
 * service login with details from a caller, a WeiXinUserBean stream or a Weibo SDK User. Each
 * unwraps the response data and sets openId, and the WeiXin and Weibo variants also set the WeiXin
 * flag. localSaving writes the fields to the private user_config preferences, getCurrentUser reads
 * them back and returns null when key fields are empty, and clearUserData blanks them. Network
 * calls are wrapped as RxJava observables subscribed on the io scheduler.
 */
package com.wellator.model.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.entity.common.QuTaoBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.model.QiniuImage;
import com.wellator.model.service.Service;
import com.wellator.model.util.Pair;
import com.wellator.model.util.Util;
import com.sina.weibo.sdk.openapi.models.User;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuTaoUserBean
{
    /**
     * Keys for entries in the user_config preferences file, shared by localSaving, clearUserData
     * and getCurrentUser so all three read and write the same entries.
     */
    private static final String config_avatar = "avatar";
    private static final String config_file_name = "user_config";
    private static final String config_hx_name = "hxName";
    private static final String config_item_open_id = "open_id";
    private static final String config_item_token = "user_token";
    private static final String config_item_user_id = "userId";
    private static final String config_nickname = "nickname";
    private static final String config_sex = "sex";
    private static final String config_verify_status = "verifyStatus";
    private static final String config_weixin = "is_weixin";

    private String nickname;
    private String avatar;
    /**
     * The SerializedName annotations map the JSON keys of the service's user data onto these
     * fields when Gson parses a response.
     */
    @SerializedName("hx_name")
    private String hxName;
    private String token;
    @SerializedName("user_id")
    private String userId;
    /**
     * Held as a number; the String constructor falls back to 1 when parsing fails, and localSaving
     * writes it as text.
     */
    private int sex;

    @SerializedName("openid")
    private String openId;


    /**
     * Kept only as received or passed in; localSaving does not store it, and getCurrentUser always
     * sets it to "0" instead of reading it back.
     */
    @SerializedName("is_login")
    private String isLogin;
    /**
     * Stored as an int in preferences, with 0 as the default when reading and as the value written
     * by clearUserData.
     */
    @SerializedName("verify_status")
    private int verifyStatus;

    /**
     * Takes sex as an int; every field except openId and isWeiXinUser is set here.
     */
    public QuTaoUserBean(String isLogin, String nickname, String avatar, String hxName, String token, String userId, int sex,
                         int verifyStatus)
    {
        this.isLogin = isLogin;
        this.nickname = nickname;
        this.avatar = avatar;
        this.hxName = hxName;
        this.token = token;
        this.userId = userId;
        this.sex = sex;
        this.verifyStatus = verifyStatus;
    }


    /**
     * Used by getCurrentUser, where sex comes back from preferences as text.
     */
    public QuTaoUserBean(String isLogin, String nickname, String avatar, String hxName, String token, String userId,
                         String sex, int verifyStatus)
    {
        this.isLogin = isLogin;
        this.nickname = nickname;
        this.avatar = avatar;
        this.hxName = hxName;
        this.token = token;
        this.userId = userId;
        // A null, empty or non-numeric string makes parseInt throw, so sex becomes 1; for example
        // "2" gives 2 and "" gives 1.
        try {
            this.sex = Integer.parseInt(sex);
        } catch (Exception ex) {
            this.sex = 1;
        }

        this.verifyStatus = verifyStatus;
    }

    public int getVerifyStatus()
    {
        return verifyStatus;
    }

    public String getNickname()
    {
        return nickname;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public String getHxName()
    {
        return hxName;
    }

    public String getToken()
    {
        return token;
    }

    public String getUserId()
    {
        return userId;
    }

    public int getSex()
    {
        return sex;
    }

    public String getIsLogin() { return isLogin;}

    /**
     * Changes only the in-memory value; localSaving must be called again for getCurrentUser to see
     * it.
     */
    public void setVerifyStatus(int status)
    {
        verifyStatus = status;
    }

    public String getOpenId()
    {
        return openId;
    }

    /**
     * Sends the caller's profile details to the service login and emits the unwrapped user data.
     */
    public static Observable<QuTaoUserBean> login(int sex, String name,
                                                  String avatar, String lng_lat,
                                                  final String openId, final String jg_id)
    {
        return
                Service.getQuTaoService().login(sex, name, avatar, lng_lat, openId, jg_id)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoBean<QuTaoUserBean>, QuTaoUserBean>() {
                    @Override
                    public QuTaoUserBean call(QuTaoBean<QuTaoUserBean> qutaoUserQutaoObject) {
                        // Copies the caller's openId onto the returned user so localSaving can
                        // persist it with the rest of the user.
                        qutaoUserQutaoObject.getData().openId = openId;
                        return qutaoUserQutaoObject.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                ;

    }

    /**
     * Waits for a WeiXinUserBean, for example from WeiXinUserBean.getWeiXinToken, then logs in
     * with its profile and marks the result as a WeiXin user.
     */
    public static Observable<QuTaoUserBean> login(Observable<WeiXinUserBean> user_weixin, final String lng_lat, final String jg_id)
    {

        // Only its openId is used: it carries the WeiXin openId from the flatMap step to the later
        // map step, which sees only the login response. It is shared by every subscription of the
        // returned observable.
        final WeiXinUserBean mUser = new WeiXinUserBean();

        return
                user_weixin
                        .flatMap(
                                new Func1<WeiXinUserBean, Observable<QuTaoBean<QuTaoUserBean>>>() {
                                    @Override
                                    public Observable<QuTaoBean<QuTaoUserBean>> call(WeiXinUserBean weiXinUser) {
                                        mUser.openId = weiXinUser.openId;

                                        // Sex is passed as 2 minus the WeiXin value, so 1 stays 1,
                                        // 2 becomes 0 and 0 becomes 2.
                                        return Service.getQuTaoService().login(2 - weiXinUser.sex, weiXinUser.nickname, weiXinUser.headImgUrl, lng_lat, weiXinUser.openId, jg_id)
                                                .subscribeOn(Schedulers.io());
                                    }
                                })
                        .subscribeOn(Schedulers.io())
                        .map(new Func1<QuTaoBean<QuTaoUserBean>, QuTaoUserBean>() {
                            @Override
                            public QuTaoUserBean call(QuTaoBean<QuTaoUserBean> userObject) {
                                if(userObject.getData() != null){
                                    userObject.getData().isWeiXinUser = true;
                                }
                                // Reads openId from the holder filled in the flatMap step, which
                                // runs first for the same emission.
                                userObject.getData().openId = mUser.openId;
                                return userObject.getData();
                            }
                        })
                        .subscribeOn(Schedulers.io())


                ;

    }


    /**
     * Logs in with a Weibo SDK User: sex is fixed at 1, screen_name and avatar_large supply name
     * and avatar, and idstr is both sent as the openId and set on the result, with isWeiXinUser
     * cleared.
     */
    public static Observable<QuTaoUserBean> login(final User weiboUser, String lng_lat, String jg_id)
    {
        return
                Service.getQuTaoService().login(1, weiboUser.screen_name, weiboUser.avatar_large, lng_lat, weiboUser.idstr ,jg_id)
                .subscribeOn(Schedulers.io())

                .map(new Func1<QuTaoBean<QuTaoUserBean>, QuTaoUserBean>()
                {
                    @Override
                    public QuTaoUserBean call(QuTaoBean<QuTaoUserBean> userObject)
                    {
                        userObject.getData().openId = weiboUser.idstr;
                        userObject.getData().isWeiXinUser = false;

                        return userObject.getData();
                    }
                });
    }


    /**
     * Needs token and userId, so call it on a logged-in or restored instance; the response's sell
     * array is emitted one GoodsBean at a time rather than as a list.
     */
    public Observable<GoodsBean> getMyGoodsObservable()
    {
        return
                Service.getQuTaoService().getMyGoodsList(token, userId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoBean<SellListBean>, Observable<GoodsBean>>()
                {
                    @Override
                    public Observable<GoodsBean> call(QuTaoBean<SellListBean> listQutaoObject)
                    {
                        return Observable.from(listQutaoObject.getData().getSell());
                    }
                });
    }

    /**
     * Writes every field except isLogin into user_config; sex and the WeiXin flag go in as strings
     * such as "1" and "true", which getCurrentUser parses back. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public void localSaving(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(config_item_user_id, userId);
        editor.putString(config_item_token, token);
        editor.putString(config_nickname, nickname);
        editor.putString(config_avatar, avatar);
        editor.putString(config_hx_name, hxName);
        editor.putString(config_sex, "" + sex);
        editor.putString(config_weixin, "" + isWeiXinUser);
        editor.putString(config_item_open_id, openId);
        editor.putInt(config_verify_status, verifyStatus);

        editor.apply();
    }

    /**
     * Overwrites the entries with empty strings and verify status 0 instead of removing them, so
     * getCurrentUser then returns null because nickname and the other required strings are empty.
     */
    public static void clearUserData(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(config_item_user_id, "");
        editor.putString(config_item_token, "");
        editor.putString(config_nickname, "");
        editor.putString(config_avatar, "");
        editor.putString(config_hx_name, "");
        editor.putString(config_sex, "");
        editor.putString(config_weixin, "");
        editor.putString(config_item_open_id, "");
        editor.putInt(config_verify_status, 0);

        editor.apply();

    }

    /**
     * Rebuilds the user saved by localSaving, or returns null when nothing usable is stored.
     */
    public static QuTaoUserBean getCurrentUser(Context context){

        SharedPreferences sharedPreferences = context.getSharedPreferences(config_file_name, Context.MODE_PRIVATE);
        QuTaoUserBean user = new QuTaoUserBean(
                "0", //  default is 0
                sharedPreferences.getString(config_nickname, ""),
                sharedPreferences.getString(config_avatar, ""),
                sharedPreferences.getString(config_hx_name, ""),
                sharedPreferences.getString(config_item_token, ""),
                sharedPreferences.getString(config_item_user_id, ""),
                sharedPreferences.getString(config_sex, "1"),
                sharedPreferences.getInt(config_verify_status, 0)
        );

        // Only the exact string "true" written by localSaving sets the flag; a missing or cleared
        // entry reads as "" and gives false.
        user.isWeiXinUser = sharedPreferences.getString(config_weixin, "").equals("true");
        user.openId = sharedPreferences.getString(config_item_open_id,"");

        // empty data is considered as no saving
        if(user.nickname.equals("") ||
                user.avatar.equals("") ||
                user.hxName.equals("") ||
                user.token.equals("") ||
                user.userId.equals("") ){
            // Sex, openId, verify status and the WeiXin flag are not checked, so a user with an
            // empty openId is still returned.
            user = null;
        }


        return user;

    }

    public boolean isWeiXinUser() {
        return isWeiXinUser;
    }

    public void setWeiXinUser(boolean weiXinUser) {
        isWeiXinUser = weiXinUser;
    }

    /**
     * Not set by the constructors; the WeiXin login sets it true, the Weibo login false, and
     * getCurrentUser restores it from the stored string.
     */
    private boolean isWeiXinUser = false;

    /**
     * Sends the stored token and userId and emits the collected goods one at a time from the array
     * response.
     */
    public Observable<GoodsBean> myCollecting()
    {
        return Service.getQuTaoService()
                .myCollecting(token, userId).subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoArrayBean<GoodsBean>, Observable<GoodsBean>>()
                {
                    @Override
                    public Observable<GoodsBean> call(QuTaoArrayBean<GoodsBean> goodsQutaoArrayObject)
                    {
                        return Observable.from(goodsQutaoArrayObject.getData());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the verification details with an already uploaded photo URL; it is reached only
     * through the public Bitmap overload.
     */
    private Observable<QuTaoResultBean> verify(String photoUrl, String fullName, String phoneNumber, String address,
                                               String alipay)
    {
        return Service.getQuTaoService()
                .verify(token, userId, photoUrl, fullName, address, phoneNumber, alipay)
                .subscribeOn(Schedulers.io());

    }

    /**
     * Converts the bitmap to bytes, uploads it with uploadPic, and passes the returned string to
     * the private verify as the photo URL, so the verification request starts only after the
     * upload emits.
     */
    public Observable<QuTaoResultBean> verify(Bitmap photo, final String fullName, final String phoneNumber,
                                              final String address, final String alipay)
    {
        return QiniuImage.uploadPic(Util.bitmapToBytes(photo))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<QuTaoResultBean>>()
                {
                    @Override
                    public Observable<QuTaoResultBean> call(String s)
                    {
                        return verify(s, fullName, phoneNumber, address, alipay);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes 1 as the order type to getOrder, where getSellOrder passes 2; lastCount is forwarded
     * as given, and the data array is emitted one OrderBean at a time.
     */
    public Observable<OrderBean> getBuyOrder(int lastCount)
    {
        return Service.getQuTaoService()
                .getOrder(token, userId, 1, lastCount)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoArrayBean<OrderBean>, Observable<OrderBean>>()
                {
                    @Override
                    public Observable<OrderBean> call(QuTaoArrayBean<OrderBean> orderQutaoArrayObject)
                    {
                        return Observable.from(orderQutaoArrayObject.getData());
                    }
                });
    }

    /**
     * Same request as getBuyOrder with 2 in place of 1.
     */
    public Observable<OrderBean> getSellOrder(int lastCount)
    {
        return Service.getQuTaoService()
                .getOrder(token, userId, 2, lastCount)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoArrayBean<OrderBean>, Observable<OrderBean>>()
                {
                    @Override
                    public Observable<OrderBean> call(QuTaoArrayBean<OrderBean> orderQutaoArrayObject)
                    {
                        return Observable.from(orderQutaoArrayObject.getData());
                    }
                });
    }

    /**
     * Emits the single AccountBean from the response data without checking any error code.
     */
    public Observable<AccountBean> getMyBillInfo()
    {
        return Service.getQuTaoService()
                .getMyBillList(token, userId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoBean<AccountBean>, AccountBean>()
                {
                    @Override
                    public AccountBean call(QuTaoBean<AccountBean> accountBillInfoQutaoObject)
                    {
                        return accountBillInfoQutaoObject.getData();
                    }
                });
    }

    /**
     * Turns the result code into a Pair instead of an error signal, so a failure reported by the
     * server arrives in onNext.
     */
    public Observable<Pair<Boolean, Exception>> takeMoney(float money)
    {
        return Service.getQuTaoService()
                .takeMoney(token, userId, money)
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoResultBean, Pair<Boolean, Exception>>()
                {
                    @Override
                    public Pair<Boolean, Exception> call(QuTaoResultBean qutaoEmptyObject)
                    {
                        // errorNo 0 gives (true, null) and any other value gives (false, exception
                        // with the message); appending "" makes a null message read as "null".
                        boolean success = qutaoEmptyObject.getErrorNo() == 0;

                        return success ?
                                new Pair<>(qutaoEmptyObject.getErrorNo() == 0, null) :
                                new Pair<>(false, new Exception(qutaoEmptyObject.getMsg() + ""));
                    }
                });
    }

    /**
     * Emits null when errorNo is 0 and otherwise an Exception carrying the server message as a
     * normal item, so failures reported by the server reach onNext rather than onError.
     */
    public Observable<Exception> cancelOrder(String orderId, int reason_idx, String reasonstr){
        return
                Service.getQuTaoService()
                .cancelOrder(token, userId, orderId, reason_idx, reasonstr)
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoResultBean, Exception>() {
                    @Override
                    public Exception call(QuTaoResultBean qutaoEmptyObject) {
                        return qutaoEmptyObject.getErrorNo() == 0 ? null : new Exception(qutaoEmptyObject.getMsg() + "");
                    }
                });

    }

    /**
     * Reports its outcome the same way as cancelOrder: null for errorNo 0, otherwise an Exception
     * item.
     */
    public Observable<Exception> confirmOrder(String orderId){
        return
                Service.getQuTaoService().confirmOrder(token, userId, orderId)
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoResultBean, Exception>() {
                    @Override
                    public Exception call(QuTaoResultBean qutaoEmptyObject) {
                        return qutaoEmptyObject.getErrorNo() == 0 ? null : new Exception(qutaoEmptyObject.getMsg() + "");
                    }
                });
    }

}
