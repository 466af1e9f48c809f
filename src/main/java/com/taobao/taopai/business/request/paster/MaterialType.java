package com.taobao.taopai.business.request.paster;

/**
 * A material category (a filter tab): its id and its title.
 */
public class MaterialType {
    public long categoryId;
    public String name;
}
