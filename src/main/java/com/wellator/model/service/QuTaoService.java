package com.wellator.model.service;

import com.wellator.model.entity.AccountBean;
import com.wellator.model.entity.AliSignBean;
import com.wellator.model.entity.CommentBean;
import com.wellator.model.entity.CommunityBean;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.HuanXinBean;
import com.wellator.model.entity.InvitationBean;
import com.wellator.model.entity.OrderBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.entity.SellListBean;
import com.wellator.model.entity.common.QuTaoArrayBean;
import com.wellator.model.entity.common.QuTaoBean;
import com.wellator.model.entity.common.QuTaoResultBean;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface QuTaoService {

	/**
	 * lngLat uses the "lng,lat" form that LocationUtils.getLngLat builds, for example
	 * "116.4,39.9". The sex value is passed through as an int. The user data comes back wrapped in
	 * QuTaoBean.
	 */
	@POST("/api/login")
	Observable<QuTaoBean<QuTaoUserBean>> login(@Query("sex") int sex, @Query("nickname") String nickname,
	                                           @Query("avatar") String avatar, @Query("lng_lat") String lngLat,
	                                           @Query("openid") String openid, @Query("location") String location);

	/**
	 * 首页商品列表
	 *
	 * @param community
	 * @param lng_lat
	 * @param last_count
	 */
	@GET("/api/goods")
	Observable<QuTaoArrayBean<GoodsBean>> getGoodsList(@Query("community") String community,
	                                                   @Query("lng_lat") String lng_lat,
	                                                   @Query("last_count") int last_count);

	/**
	 * 获取附近小区
	 */
	@GET("/api/selling/community")
	Observable<QuTaoArrayBean<CommunityBean>> getNearCommunity(@Query("lng_lat") String lng_lat);

	/**
	 * 发布二手闲置
	 *
	 * @param userId
	 * @param token
	 * @param title
	 * @param cost
	 * @param canPayOnline 是否支持支付宝
	 * @param introduce    商品描述
	 * @param goodsType
	 * @param lngLat       格式 lng,lat
	 * @param location     具体位置
	 * @param images
	 * @return
	 */
	@POST("/api/selling/goods")
	Observable<QuTaoResultBean> publish(@Header("userid") String userId, @Header("token") String token,
	                                    @Query("title") String title,
	                                    @Query("price") String cost, @Query("can_pay_online") String canPayOnline,
	                                    @Query("introduce") String introduce, @Query("goods_type") String goodsType,
	                                    @Query("lng_lat") String lngLat, @Query("location") String location,
	                                    @Query("images") String images);

	/**
	 * 修改二手闲置
	 *
	 * @param userId
	 * @param token
	 * @param id           商品id
	 * @param title
	 * @param cost
	 * @param canPayOnline
	 * @param introduce
	 * @param goodsType
	 * @param lngLat       格式 lng,lat
	 * @param location
	 * @param file_count   图片数量
	 * @param images       多张图片url，逗号分割
	 * @return
	 */
	@POST("/api/selling/edit")
	Observable<QuTaoResultBean> editGoods(@Header("userid") String userId, @Header("token") String token,
	                                      @Query("id") String id,
	                                      @Query("title") String title,
	                                      @Query("price") String cost, @Query("can_pay_online") String canPayOnline,
	                                      @Query("introduce") String introduce, @Query("goods_type") String goodsType,
	                                      @Query("lng_lat") String lngLat, @Query("location") String location,
	                                      @Query("file_count") int file_count, @Query("images") String images);

	/**
	 * 商品评论
	 *
	 * @param id
	 * @param last_count
	 * @return
	 */
	@GET("/api/selling/comment")
	Observable<QuTaoArrayBean<CommentBean>> getGoodsComments(@Query("id") String id, @Query("last_count") int last_count);

	/**
	 * 发送评论
	 *
	 * @param token
	 * @param userId
	 * @param id
	 * @param content
	 * @return
	 */
	@POST("/api/selling/comment")
	Observable<QuTaoResultBean> sendComment(@Header("token") String token, @Header("userid") String userId,
	                                        @Query("id") String id, @Query("comment_body") String content);

	/**
	 * 我的七淘币
	 *
	 * @param token
	 * @param userid
	 * @return
	 */
	@GET("/api/user/account")
	Observable<QuTaoBean<AccountBean>> getMyBillList(@Header("token") String token, @Header("userid") String userid);

	/**
	 * 获取订单支付信息
	 *
	 * @param token
	 * @param userid
	 * @param goods_id
	 * @param quantity
	 * @param receiver_name
	 * @param receiver_phone
	 * @param receiver_address
	 * @param customMsg        自定义信息(格式：community-selling_poine-location)
	 * @return
	 */
	@POST("/api/seller/order")
	Observable<QuTaoBean<AliSignBean>> getBuyOrder(@Header("token") String token, @Header("userid") String userid,
	                                               @Query("goods_id") String goods_id, @Query("quantity") int quantity,
	                                               @Query("receiver_name") String receiver_name, @Query("receiver_phone") String receiver_phone,
	                                               @Query("receiver_address") String receiver_address, @Query("custom_msg") String customMsg);

	/**
	 * 商品详情
	 *
	 * @param token
	 * @param userid
	 * @param id
	 * @return
	 */
	@POST("/api/goods/info")
	Observable<QuTaoBean<GoodsBean>> getGoodsDetail(@Header("token") String token, @Header("userid") String userid,
	                                                @Query("id") String id);

	/**
	 * 更新订单状态
	 *
	 * @param order_num
	 * @param reason_index
	 * @param reason_text
	 * @return
	 */
	@POST("/api/order/cancel")
	Observable<QuTaoResultBean> cancelOrder(@Header("token") String token, @Header("userid") String userid,
	                                        @Query("order_num") String order_num, @Query("reason") int reason_index,
	                                        @Query("other_reason") String reason_text);

	/**
	 * This takes the same token-then-userid header order as cancelOrder. Only the order number
	 * identifies the order, with no reason fields.
	 */
	@POST("/api/order/confirm")
	Observable<QuTaoResultBean> confirmOrder(@Header("token") String token, @Header("userid") String userid,
	                                         @Query("order_num") String order_num);

	/**
	 * This shares its path with getBuyOrder; only the HTTP method differs (GET here, POST there).
	 * type and last_count are sent unchanged as query values.
	 */
	@GET("/api/seller/order")
	Observable<QuTaoArrayBean<OrderBean>> getOrder(@Header("token") String token, @Header("userid") String userid,
	                                               @Query("type") int type, @Query("last_count") int last_count);

	/**
	 * 我的商品信息
	 *
	 * @param token
	 * @param userid
	 * @return
	 */
	@GET("/api/selling/sell")
	Observable<QuTaoBean<SellListBean>> getMyGoodsList(@Header("token") String token, @Header("userid") String userid);

	/**
	 * 用户商品列表
	 *
	 * @param userid
	 * @param last_count
	 * @return
	 */
	@GET("/api/goods_list")
	Observable<QuTaoArrayBean<GoodsBean>> getGoodsList(@Query("userid") String userid,
													   @Query("last_count") int last_count);

	/**
	 * startSell
	 *
	 * @param token
	 * @param userid
	 * @param goods_id
	 * @return
	 */
	@POST("/api/selling/putaway")
	Observable<QuTaoResultBean> startSell(@Header("token") String token, @Header("userid") String userid,
	                                      @Query("id") String goods_id);

	/**
	 * stopSell
	 *
	 * @param token
	 * @param userid
	 * @param goods_id
	 * @return
	 */
	@POST("/api/selling/soldout")
	Observable<QuTaoResultBean> sellout(@Header("token") String token, @Header("userid") String userid,
	                                    @Query("id") String goods_id);

	/**
	 * 删除商品
	 *
	 * @param token
	 * @param userId
	 * @param goods_id
	 * @return
	 */
	@POST("/api/selling/del")
	Observable<QuTaoResultBean> deleteGoods(@Header("token") String token, @Header("userid") String userId,
	                                        @Query("id") String goods_id);

	/**
	 * 商品收藏夹
	 *
	 * @param token
	 * @param userid
	 * @return
	 */
	@GET("/api/selling/collect")
	Observable<QuTaoArrayBean<GoodsBean>> myCollecting(@Header("token") String token, @Header("userid") String userid);


	/**
	 * 商品搜索
	 *
	 * @param keyword
	 * @return
	 */
	@GET("/api/search")
	Observable<QuTaoArrayBean<GoodsBean>> searchGoods(@Query("keyword") String keyword);

	/**
	 * 用户提现
	 *
	 * @param token
	 * @param userid
	 * @param money
	 * @return
	 */
	@POST("/api/user/withdraw")
	Observable<QuTaoResultBean> takeMoney(@Header("token") String token, @Header("userid") String userid,
	                                      @Query("money") float money);

	/**
	 * 用户认证
	 *
	 * @param token
	 * @param userid
	 * @param attach       图片
	 * @param realName
	 * @param address
	 * @param phone
	 * @param aliAccount
	 * @return
	 */
	@POST("/api/user/verify")
	Observable<QuTaoResultBean> verify(@Header("token") String token, @Header("userid") String userid,
	                                   @Query("photo") String attach, @Query("fullname") String realName,
	                                   @Query("address") String address, @Query("phone") String phone,
	                                   @Query("alipay") String aliAccount);

	/**
	 * 商品取消收藏
	 *
	 * @param token
	 * @param userid
	 * @param goods_id
	 * @param action
	 * @return
	 */
	@POST("/api/selling/like")
	Observable<QuTaoResultBean> collectGoods(@Header("token") String token, @Header("userid") String userid,
	                                         @Query("id") String goods_id, @Query("action") int action);

	/**
	 * 用户举报商品
	 *
	 * @param token
	 * @param userid
	 * @param goods_id
	 * @return
	 */
	@POST("/api/selling/report")
	Observable<QuTaoResultBean> reportGoods(@Header("token") String token, @Header("userid") String userid,
	                                        @Query("id") String goods_id);

	/**
	 * 获取邀请码
	 *
	 * @param userid
	 * @param token
	 * @return
	 */
	@GET("/api/invitation")
	Observable<QuTaoBean<InvitationBean>> getInvitation(@Header("userid") String userid, @Header("token") String token);

	/**
	 * 上送邀请码
	 *
	 * @param userid
	 * @param token
	 * @param code
	 * @return
	 */
	@POST("/api/invitation")
	Observable<QuTaoResultBean> postInvitation(@Header("userid") String userid, @Header("token") String token, @Query("code") String code);

	/**
	 * 获取环信账号和环信群组
	 *
	 * @param userId
	 * @return
	 */
	@GET("/api/hx_name")
	Observable<QuTaoBean<String>> getHxName(@Query("userid") String userId);

	/**
	 * 获取环信名对应的用户
	 * @param hxName
	 * @return
	 */
	@GET("/api/hx_user")
	Observable<HuanXinBean> hxUser(@Query("hx_name") String hxName);
}
