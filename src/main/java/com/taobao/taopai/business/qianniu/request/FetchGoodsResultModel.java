package com.taobao.taopai.business.qianniu.request;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the seller's goods for binding to a video (ShareBindGoodsActivity loads it and
 * lists its items; GoodsListItemModel adds a selection flag to an item).
 */
public class FetchGoodsResultModel implements Serializable {

    public List<GoodsItemDTO> data;
    /** Whether another page follows. */
    public boolean hasNext;

    public static class GoodsItemDTO implements Serializable {
        public String title;
        public String category;
        public String picUrl;
        public String itemId;
    }
}
