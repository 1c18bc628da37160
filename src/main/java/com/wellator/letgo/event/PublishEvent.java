package com.wellator.letgo.event;

/**
 * 用以通知{@link com.wellator.letgo.fragment.HomeFragment}刷新商品列表
 */
public class PublishEvent {
}
