package com.taobao.taopai.business.qianniu.request;

import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.base.MtopRequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for one page of the seller's goods; the page (or the failure) goes to the
 * listener on the main thread.
 */
public class FetchGoodsListBusiness {
    public static final String API = "taopai.qianniu.goods.list";

    public void execute(FetchGoodsListParams params, MtopRequestListener<FetchGoodsResultModel> listener) {
        Map<String, Object> options = new HashMap<>();
        options.put("page", params.pageNumber);
        options.put("pageSize", params.pageSize);
        options.put("sellerId", params.sellerId);
        DataService.newInstance(null).request(API, options, FetchGoodsResultModel.class, listener);
    }
}
