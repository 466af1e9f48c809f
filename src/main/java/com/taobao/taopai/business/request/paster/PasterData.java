package com.taobao.taopai.business.request.paster;

import java.util.ArrayList;

/**
 * One page of materials of a category.
 */
public class PasterData {
    public long categoryId;
    public ArrayList<PasterItemBean> items;
}
