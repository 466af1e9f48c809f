package com.alibaba.android.dingtalkbase.skin;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** 皮肤组模型: a group of skins with its title and validity. */
public class SkinGroup implements Serializable {

    /** 皮肤组id */
    public String id;
    /** 名称资源id */
    public int titleResId;
    /** 名称国际化map */
    public Map<String, String> i18Title;
    /** 有效时间限制 */
    public long timeLimit;
    /** 是否来自女娲配置 */
    public boolean isNvWaData;
    /** 组内皮肤 */
    public List<SkinItem> items;
}
