package com.taobao.taopai.business.request.paster;

/**
 * A material category (a filter tab): its id.
 */
public class MaterialType {
    public long categoryId;
}
