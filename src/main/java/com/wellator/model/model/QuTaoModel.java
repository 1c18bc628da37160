/*
 * Each static method here returns an Observable that emits one List for a screen. The
 * location-bound queries first wait for a fix from LocationModel.getLocation and then flatMap it
 * into a request keyed by that fix's longitude and latitude. The others go straight to the entity
 * classes or to the service. Where the source emits single items, toList gathers them, so a
 * subscriber receives one list once the source completes.
 */
package com.wellator.model.model;

import com.amap.api.location.AMapLocation;
import com.wellator.model.entity.CommentBean;
import com.wellator.model.entity.CommunityBean;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.service.Service;
import com.wellator.model.util.LocationUtils;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The lists the screens show, each as one List from the server.
 */
public class QuTaoModel {

    /**
     * Goods near the current location, from offset on.
     */
    public static Observable<List<GoodsBean>> getGoodsList(final int offset) {
        return LocationModel.getLocation()
                .flatMap(new Func1<AMapLocation, Observable<List<GoodsBean>>>() {
                    @Override
                    public Observable<List<GoodsBean>> call(AMapLocation location) {
                        // Passes no community and the fix's coordinates; the two-argument overload
                        // below does the reverse, with a community and no coordinates.
                        return GoodsBean.getGoods(null, LocationUtils.getLngLat(location), offset);
                    }
                });
    }

    public static Observable<List<GoodsBean>> getGoodsList(String community, int offset) {
        return GoodsBean.getGoods(community, null, offset);
    }

    public static Observable<List<CommentBean>> getGoodsComment(String goodsId, int offset) {
        // toList emits only when the comment stream completes, so an empty page still gives one
        // empty list rather than nothing.
        return GoodsBean.getComments(goodsId, offset).toList();
    }

    public static Observable<List<CommunityBean>> getNearCommunity() {
        return LocationModel.getLocation()
                .flatMap(new Func1<AMapLocation, Observable<List<CommunityBean>>>() {
                    @Override
                    public Observable<List<CommunityBean>> call(AMapLocation location) {
                        return CommunityBean.getNearCommunity(LocationUtils.getLngLat(location)).toList();
                    }
                });
    }

    public static Observable<List<GoodsBean>> getMyFollowGoods(QuTaoUserBean user) {
        return user.myCollecting().toList();
    }

    public static Observable<List<GoodsBean>> search(String key) {
        return Service.getQuTaoService().searchGoods(key)
                .map(new Func1<QuTaoArrayBean<GoodsBean>, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(QuTaoArrayBean<GoodsBean> bean) {
                        // Arrays.asList wraps the response array in a fixed-size list, so callers
                        // can't add to it or remove from it. subscribeOn puts the whole request on
                        // the io scheduler, off the caller's thread.
                        return Arrays.asList(bean.getData());
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
