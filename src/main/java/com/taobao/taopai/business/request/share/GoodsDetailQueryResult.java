package com.taobao.taopai.business.request.share;

/**
 * The details of the items asked for, in order.
 */
public class GoodsDetailQueryResult {
    public GoodsDetail[] result;
}
