package com.taobao.taopai.business.qianniu.request;

/**
 * One page of the seller's goods to ask for: page number (from 1), page size and the seller id.
 */
public class FetchGoodsListParams {
    public final int pageNumber;
    public final int pageSize;
    public final long sellerId;

    public FetchGoodsListParams(int pageNumber, int pageSize, long sellerId) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.sellerId = sellerId;
    }
}
