package com.taobao.taopai.container.record;

import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;

import java.io.Serializable;
import java.util.List;

/**
 * What the recording business hands its record containers (under FRAGMENT_EXTEND_KEY): the weex
 * publish page to open (url and page name) and the goods already chosen.
 */
public class TPBusinessExtend implements Serializable {

    public String wxUrl;

    public String wxPageName;

    public List<OnionSelectGood> selectGoodsItem;
}
