/*
 * String keys and the "1"/"0" enabled and disabled flag values shared by page-model code.
 */
package com.taobao.taopai.business.pagemodel;

public class PageConstants {
    public static final String ROUTER = "taopai_biz_router";
    public static final String PAGE_INPUT = "page_input";
    public static final String ENABLED = "1";
    public static final String DISABLED = "0";
    public static final String FILTER = "filter";
    public static final String ORDER_BY = "order_by";
    public static final String CATEGORY = "category";

}
