package com.wellator.letgo.event;

/**
 * Carries the goodsId the published comment belongs to.
 */
public class PublishCommentEvent {
  private String goodsId;

  private PublishCommentEvent() {
  }

  public PublishCommentEvent(String goodsId) {
    this.goodsId = goodsId;
  }

  public String getGoodsId() {
    return goodsId;
  }
}
