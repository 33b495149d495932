package com.netease.evvilix.model;

/**
 * A partner and goods id pair, serialised into the "partnerGoods" parameter of the real-time
 * price query.
 */
public class GoodsBO {
    private String partnerId;
    private String goodsId;

    public GoodsBO(String partnerId, String goodsId) {
        this.partnerId = partnerId;
        this.goodsId = goodsId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
