/*
 * Holds one goods listing as Gson reads it from the server's JSON, and wraps the related server
 * calls in RxJava observables subscribed on the io scheduler. Reading images goes through
 * getGoodsImage, which caps the URL list and resolves each URL from a local cache before falling
 * back to a download that is then cached. Publishing first uploads bitmaps or files, collects the
 * returned URLs, and only then calls the private publish. That method joins the URLs with commas
 * and reports success through PublishCallback on the main thread. Instance methods such as update,
 * sell-out, delete and report send this bean's id along with the user's token and user id.
 */
package com.wellator.model.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.entity.common.QuTaoBean;
import com.wellator.model.entity.common.QuTaoResultBean;
import com.wellator.model.model.QiniuImage;
import com.wellator.model.service.Service;
import com.wellator.model.util.Pair;
import com.wellator.model.util.Util;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsBean {
    public String location;
    public String community;
    @SerializedName("lng_lat")
    public String lngLat;
    public String price;
    public String introduce;
    public String images[];
    @SerializedName("seller_id")
    public String sellerId;
    @SerializedName("seller_hx_name")
    public String sellerHXName;
    @SerializedName("seller_nickname")
    public String sellerNickname;
    @SerializedName("seller_avatar")
    public String sellerAvatar;
    @SerializedName("collect_count")
    public int collectCount;
    @SerializedName("is_collect")
    public int isCollect = 0;
    @SerializedName("create_at")
    public String createAt;
    @SerializedName("goods_type")
    public String type;
    public CommentBean comments[];
    public int status;
    @SerializedName("goods_name")
    public String name;
    @SerializedName("can_pay_online")
    public int canPayOnline = 0;
    /**
     * Mapped from the server's _id key; every per-item call in this class sends this value.
     */
    @SerializedName("_id")
    public String id;

    public interface PublishCallback {
        void done(boolean result);
    }

    public enum Statue {
        Normal,
        SoldOut,
        Archive,
    }

    public boolean canPayOnline() {
        return this.canPayOnline == 1;
    }

    public boolean isCollected() {
        return this.isCollect == 1;
    }

    /**
     * Checks QiniuImage's local copy first; a null bitmap means no cached copy, so the file is
     * downloaded, decoded, closed and saved under the same URL, and later calls then hit the
     * cache. Each result is paired with its URL, so callers can tell which image arrived even when
     * flatMap delivers images out of order.
     */
    private static Observable<Pair<String, Bitmap>> loadGoodsImage(final String url) {

        return QiniuImage.getLocalImage(url)
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(final Bitmap bitmap) {
                        if (bitmap == null) {
                            return Service.getDownloadService()
                                    .getFile(url)
                                    .map(new Func1<ResponseBody, Bitmap>() {
                                        @Override
                                        public Bitmap call(ResponseBody body) {
                                            // BitmapFactory.decodeStream returns null for data it
                                            // cannot decode, and that null is passed to saveImage
                                            // and emitted as is.
                                            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                                            // The body is closed right after decoding so the HTTP
                                            // connection is released before the bitmap is handed
                                            // on.
                                            body.close();
                                            QiniuImage.saveImage(url, bitmap);
                                            return bitmap;
                                        }
                                    })
                                    .subscribeOn(Schedulers.io());
                        } else {
                            // Wraps the cached bitmap in an observable so both branches give
                            // flatMap the same Observable<Bitmap> type.
                            return Observable.create(
                                    new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            subscriber.onNext(bitmap);
                                            subscriber.onCompleted();
                                        }
                                    }
                            );
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Func1<Bitmap, Pair<String, Bitmap>>() {
                    @Override
                    public Pair<String, Bitmap> call(Bitmap bitmap) {
                        return new Pair<>(url, bitmap);
                    }
                }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits at most maxCount (url, bitmap) pairs, and completes without items when images is null.
     * For example, with 5 images and maxCount 3, images[0..2] are copied and loaded. Because
     * flatMap merges the inner observables, pairs may arrive in any order. A negative maxCount
     * makes the array allocation throw NegativeArraySizeException whenever images is non-null.
     */
    public Observable<Pair<String, Bitmap>> getGoodsImage(final int maxCount) {
        if (this.images != null) {

            // When the list already fits, the field's own array is reused rather than copied.
            final String urls[] = this.images.length <= maxCount ? this.images : new String[maxCount];
            if (this.images.length > maxCount) {
                for (int i = 0; i < maxCount; i++)
                    urls[i] = this.images[i];
            }

            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    for (String s : urls)
                        subscriber.onNext(s);
                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<Pair<String, Bitmap>>>() {
                @Override
                public Observable<Pair<String, Bitmap>> call(String s) {
                    return loadGoodsImage(s);
                }
            }).subscribeOn(Schedulers.io());
        } else
            return Observable.create(new Observable.OnSubscribe<Pair<String, Bitmap>>() {
                @Override
                public void call(Subscriber<? super Pair<String, Bitmap>> subscriber) {
                    subscriber.onCompleted();
                }
            });

    }


    /**
     * Unwraps the response's data array. Arrays.asList gives a fixed-size list, so adding or
     * removing items throws UnsupportedOperationException.
     */
    public static Observable<List<GoodsBean>> getGoods(final String community, final String lngLat, final int last_count) {
        return Service.getQuTaoService()
                .getGoodsList(community, lngLat, last_count)
                .map(new Func1<QuTaoArrayBean<GoodsBean>, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(QuTaoArrayBean<GoodsBean> goodsQutaoArrayObject) {
                        return Arrays.asList(goodsQutaoArrayObject.getData());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Receives the list of uploaded image URLs once every counted upload has reported a result.
     */
    private interface QiniuUploadCallback {
        void done(ArrayList<String> array);
    }

    /**
     * Counts the non-null bitmaps to know how many results to wait for. Each upload result appends
     * either its URL or a "null" placeholder, and when the list reaches that count the
     * placeholders are stripped and the callback runs with the URLs that remain. For example, with
     * 3 bitmaps where the second upload reports an empty URL, the list goes from
     * ["u1","null","u3"] to ["u1","u3"]. URLs keep the order in which results were reported. An
     * empty array, or one that starts with null, uploads nothing and never calls back.
     */
    private static void uploadGoodsImage(final Bitmap[] bitmaps, final QiniuUploadCallback qiniuUploadCallback) {

        int count = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null)
                count++;
        }
        final int finalLength = count;
        final ArrayList<String> urlArray = new ArrayList<>();
        for (final Bitmap bitmap : bitmaps) {
            // The loop stops at the first null entry, so entries after it are not uploaded.
            if (bitmap == null)
                break;

            try {
                QiniuImage.uploadPic(Util.bitmapToBytes(bitmap), new QiniuImage.UploadListener() {
                    @Override
                    public void done(String url) {

                        if (url != null && !url.equals("")) {
                            urlArray.add(url);
                        } else
                            urlArray.add("null");
                        // ">=" rather than "==" is what triggers the callback once the final
                        // expected result is appended.
                        if (urlArray.size() >= finalLength) {
                            removeNull(urlArray);
                            qiniuUploadCallback.done(urlArray);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                urlArray.add("null");
                if (urlArray.size() >= finalLength) {
                    removeNull(urlArray);
                    qiniuUploadCallback.done(urlArray);
                }
            }
        }
    }

    /**
     * Follows the same counting and placeholder scheme as the Bitmap overload, but hands each file
     * to uploadPic directly instead of converting a bitmap to bytes.
     */
    private static void uploadGoodsImage(final File[] files, final QiniuUploadCallback qiniuUploadCallback) {

        int count = 0;
        for (int i = 0; i < files.length; i++) {
            if (files[i] != null)
                count++;
        }
        final int finalLength = count;
        final ArrayList<String> urlArray = new ArrayList<>();
        for (final File file : files) {
            if (file == null)
                break;

            try {
                QiniuImage.uploadPic(file, new QiniuImage.UploadListener() {
                    @Override
                    public void done(String url) {

                        if (url != null && !url.equals("")) {
                            urlArray.add(url);
                        } else
                            urlArray.add("null");
                        if (urlArray.size() >= finalLength) {
                            removeNull(urlArray);
                            qiniuUploadCallback.done(urlArray);
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();

                urlArray.add("null");
                if (urlArray.size() >= finalLength) {
                    removeNull(urlArray);
                    qiniuUploadCallback.done(urlArray);
                }
            }
        }
    }

    /**
     * A null bitmaps array skips uploading and publishes with an empty image string. Otherwise the
     * publish request runs only inside the upload callback, after every counted upload has
     * reported.
     */
    public static void publish(final QuTaoUserBean user, final Bitmap[] bitmaps, final String name,
                               final String price, final String info,
                               final String type, final String lngLat, final String location,
                               final boolean canPayOnline,
                               final PublishCallback callback) {

        if (bitmaps == null) {
            GoodsBean.publish(user, (ArrayList<String>) null, name, price, info, type, lngLat, location, canPayOnline, callback);
        } else {
            GoodsBean.uploadGoodsImage(bitmaps, new QiniuUploadCallback() {
                @Override
                public void done(ArrayList<String> array) {
                    GoodsBean.publish(user, array, name, price, info, type, lngLat, location, canPayOnline, callback);
                }
            });
        }
    }

    /**
     * The File counterpart of the Bitmap publish: null files publish without images, otherwise
     * files are uploaded first.
     */
    public static void publish(final QuTaoUserBean user, final File[] files, final String name,
                               final String price, final String info,
                               final String type, final String lngLat, final String location,
                               final boolean canPayOnline, final PublishCallback callback) {
        if (files == null)
            GoodsBean.publish(user, (ArrayList<String>) null, name, price, info, type, lngLat, location, canPayOnline, callback);
        else
            GoodsBean.uploadGoodsImage(files, new QiniuUploadCallback() {
                @Override
                public void done(ArrayList<String> array) {
                    GoodsBean.publish(user, array, name, price, info, type, lngLat, location, canPayOnline, callback);
                }
            });
    }

    /**
     * Deletes this goods by its id on behalf of the given user.
     */
    public Observable<QuTaoResultBean> getDeleteObservable(QuTaoUserBean user) {
        return Service.getQuTaoService().deleteGoods(user.getToken(), user.getUserId(), this.id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Marks this goods as sold out on the server.
     */
    public Observable<QuTaoResultBean> getSellout(QuTaoUserBean user) {
        return Service.getQuTaoService().sellout(user.getToken(), user.getUserId(), this.id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null or empty name, price, type, lngLat or location falls back to this bean's current
     * value, while info and imgCount are sent exactly as given. The online-payment flag travels as
     * the string "1" or "0".
     */
    public Observable<QuTaoResultBean> update(QuTaoUserBean user,
                                              String name, String price, String info,
                                              String type, String lngLat, String location,
                                              boolean canPayOnline, int imgCount, String imgs) {

        if (name == null || name.equals(""))
            name = this.name;
        if (price == null || price.equals(""))
            price = this.price;
        if (type == null || type.equals(""))
            type = this.type;
        if (lngLat == null || lngLat.equals(""))
            lngLat = this.lngLat;
        if (location == null || location.equals(""))
            location = this.location;

        // With no imgs given, the current images are joined with commas; for example {"a","b","c"}
        // becomes "a,b,c", and no images becomes "".
        if (imgs == null || imgs.equals("")) {
            imgs = "";
            if (this.images != null && this.images.length > 0) {
                imgs = this.images[0];
                for (int i = 1; i < this.images.length; i++) {
                    imgs += "," + this.images[i];
                }
            }
        }

        String canPay = "0";
        if (canPayOnline)
            canPay = "1";

        return Service.getQuTaoService().editGoods(user.getUserId(), user.getToken(),
                this.id, name, price, canPay, info, type, lngLat, location, imgCount, imgs)
                .subscribeOn(Schedulers.io());

    }

    /**
     * Puts this goods back on sale on the server.
     */
    public Observable<QuTaoResultBean> getStartSell(QuTaoUserBean user) {
        return Service.getQuTaoService().startSell(user.getToken(), user.getUserId(), this.id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Removes every "null" placeholder in place. The index advances only when nothing is removed,
     * because remove shifts the next element into position i. For example, ["a","null","null","b"]
     * removes twice at index 1 and ends as ["a","b"].
     */
    private static void removeNull(ArrayList<String> array) {

        for (int i = 0; i < array.size(); ) {
            String name = array.get(i);
            if (name.equals("null")) {
                array.remove(i);
                continue;
            }

            i++;
        }
    }

    /**
     * Joins the URLs with commas, for example ["u1","u2"] becomes "u1,u2", and a null list sends
     * "". The callback runs on the main thread with true only when the server's errorNo is 0, and
     * with false on any request error.
     */
    private static void publish(QuTaoUserBean user, ArrayList<String> images, String name, String price,
                                String info, String type, String lngLat, String location,
                                boolean canPayOnline, final PublishCallback callback) {

        String imgs = "";
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (i != 0)
                    imgs += ",";

                imgs += images.get(i);
            }
        }

        String canPay = "0";
        if (canPayOnline)
            canPay = "1";

        Service.getQuTaoService().publish(user.getUserId(), user.getToken(), name, price,
                canPay, info, type, lngLat, location, imgs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QuTaoResultBean>() {
                    // The result is already reported in onNext or onError, so completion needs no
                    // action.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("qutao", "" + e.getMessage());
                        callback.done(false);
                    }

                    @Override
                    public void onNext(QuTaoResultBean qutaoEmptyObject) {
                        callback.done(qutaoEmptyObject.getErrorNo() == 0);
                    }
                });
    }

    /**
     * Flattens the returned array into one emission per goods item.
     */
    public static Observable<GoodsBean> searchGoods(final String name) {
        return Service.getQuTaoService().searchGoods(name)
                .flatMap(new Func1<QuTaoArrayBean<GoodsBean>, Observable<GoodsBean>>() {
                    @Override
                    public Observable<GoodsBean> call(QuTaoArrayBean<GoodsBean> goodsQutaoArrayObject) {
                        if (goodsQutaoArrayObject == null || goodsQutaoArrayObject.getData().length == 0)
                            return null;
                        return Observable.from(goodsQutaoArrayObject.getData());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * A null user sends empty token and user id strings, so details can be requested without a
     * signed-in user.
     */
    public static Observable<GoodsBean> getGoodsDetail(final QuTaoUserBean user, String goodsId) {
        return Service.getQuTaoService().getGoodsDetail(user != null ? user.getToken() : ""
                , user != null ? user.getUserId() : "",
                goodsId).subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoBean<GoodsBean>, GoodsBean>() {
                    @Override
                    public GoodsBean call(QuTaoBean<GoodsBean> goodsQutaoObject) {
                        return goodsQutaoObject.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Collects the goods when collect is true and uncollects it when false, sent as 1 or 0.
     */
    public static Observable<QuTaoResultBean> collect(QuTaoUserBean user, String goodsId, boolean collect) {
        return Service.getQuTaoService().collectGoods(user.getToken(),
                user.getUserId(),
                goodsId,
                collect ? 1 : 0)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reports this goods by its own id.
     */
    public Observable<QuTaoResultBean> report(QuTaoUserBean user) {
        return Service.getQuTaoService().reportGoods(user.getToken(), user.getUserId(), this.id)
                .subscribeOn(Schedulers.io());
    }
    /**
     * Reports a goods by an explicit id, for callers that have no bean at hand.
     */
    public static Observable<QuTaoResultBean> report(QuTaoUserBean user,String id) {
        return Service.getQuTaoService().reportGoods(user.getToken(), user.getUserId(), id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a Weibo share request whose text combines the app name, the goods name and a share
     * link carrying this id.
     */
    public SendMultiMessageToWeiboRequest weiboShareContent() {
        //创建微博分享消息对象
        TextObject textObject = new TextObject();
        textObject.text = String.format("%s - %s %sshare?id=%s", "趣淘", this.name, "http://goods.example/", this.id);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();   //初始化微博的分享消息
        weiboMessage.textObject = textObject;
        //初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        //用传输到微博的消息
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        return request;
    }
    /**
     * Emits one item per comment from the returned array.
     */
    public static Observable<CommentBean> getComments(String goodId, int lastCount) {

        return Service.getQuTaoService().getGoodsComments(goodId, lastCount)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<QuTaoArrayBean<CommentBean>, Observable<CommentBean>>() {
                    @Override
                    public Observable<CommentBean> call(QuTaoArrayBean<CommentBean> commentQutaoArrayObject) {
                        return Observable.from(commentQutaoArrayObject.getData());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * An errorNo of 1 is thrown inside doOnNext, which turns it into onError with "send comment
     * failure"; other codes still reach onNext unchanged.
     */
    public static Observable<QuTaoResultBean> sendComment(QuTaoUserBean user, String goodId, String comment) {
        return Service.getQuTaoService()
                .sendComment(user.getToken(), user.getUserId(), goodId, comment)
                .doOnNext(new Action1<QuTaoResultBean>() {
                    @Override
                    public void call(QuTaoResultBean quTaoObject) {
                        if (quTaoObject.getErrorNo() == 1)
                            throw new IllegalStateException("send comment failure");
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Creates a purchase order for this goods and emits only the signStr of the returned
     * AliSignBean.
     */
    public Observable<String> getBuyAliSign(QuTaoUserBean user, int quantity, String reciever, String phone,
                                       String address, String customMsg) {

        return Service.getQuTaoService().getBuyOrder(user.getToken(), user.getUserId(),
                this.id, quantity, reciever, phone, address, customMsg)
                .subscribeOn(Schedulers.io())
                .map(new Func1<QuTaoBean<AliSignBean>, String>() {
                    @Override
                    public String call(QuTaoBean<AliSignBean> aliSignQutaoObject) {
                        return aliSignQutaoObject.getData().signStr;
                    }
                });
    }
}
