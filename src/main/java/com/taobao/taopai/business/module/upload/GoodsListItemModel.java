/*
 * Goods entry with a selection flag; the constructors copy title, category, picUrl and itemId, and
 * every constructor except the full one leaves selected false, including the copy from a
 * GoodsItemDTO.
 */
package com.taobao.taopai.business.module.upload;

import com.taobao.taopai.business.qianniu.request.FetchGoodsResultModel;

public class GoodsListItemModel extends FetchGoodsResultModel.GoodsItemDTO {

    public boolean selected;
    public GoodsListItemModel(String title, String category, String picUrl, String itemId,boolean selected) {
        this.title=title;
        this.category=category;
        this.picUrl=picUrl;
        this.itemId=itemId;
        this.selected=selected;
    }
    public GoodsListItemModel(String title, String category, String picUrl, String itemId) {
       this(title,category,picUrl,itemId,false);
    }

    public GoodsListItemModel() {
    }

    public GoodsListItemModel(FetchGoodsResultModel.GoodsItemDTO item) {
        this(item.title, item.category, item.picUrl, item.itemId,false);
    }
}
