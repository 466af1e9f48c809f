/*
 * Holds one skin's metadata, localized texts, per-mode resources and download state as public
 * fields, and is Serializable. Equality and hashing use only id and groupId. Two items that differ
 * in other fields, such as version, therefore count as the same skin in sets and maps.
 */
package com.alibaba.android.dingtalkbase.skin;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** 皮肤模型 */
public class SkinItem implements Serializable {

    /** 皮肤id */
    public String id;
    /** 皮肤组id */
    public String groupId;
    /** 皮肤优先级 */
    public String priority;
    /** 是否可见 */
    public boolean visibility;
    /** 有效时间限制 */
    public long timeLimit;
    /** 名称资源id */
    public int nameResId;
    /** 提示语资源id */
    public int hintResId;
    /** 名称国际化map */
    public Map<String, String> i18Name;
    /** 提示语国际化map */
    public Map<String, String> i18Hint;
    /** {模式: 皮肤资源} */
    public Map<String, SkinResource> resourceMap;
    /** 有效的模式，如 "light", "dark", "follow" */
    public List<String> validThemes;
    /** 权益入口icon字体 */
    public String benefitButtonIconFont;
    /** 权益入口icon图片media id */
    public String benefitButtonMediaId;
    /** 权益入口icon图片本地资源 id */
    public int benefitButtonResId;
    /** 权益入口国际化map */
    public Map<String, String> i18BenefitButtonName;
    /** 权益页面 url */
    public String benefitUrl;
    /** 权益入口名称 */
    public String benefit;
    /** 提示语图片media id */
    public String hintMediaId;
    public int hintIconResId;
    /** 下发皮肤包路径 */
    public String resourceUrl;
    /** 皮肤包md5 */
    public String resourceMd5;
    /** 皮肤包 version code */
    public int version;
    /** theme*/
    public String theme_type;
    public boolean isOffline = false;
    public boolean isResourceInited = false;
    public long            entryId;
    public boolean isDownloaded;
    public boolean isNvWaData = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a SkinItem.
        if (o == null || getClass() != o.getClass()) return false;
        SkinItem skinItem = (SkinItem) o;
        // Objects.equals treats two null ids, or two null group ids, as equal.
        return Objects.equals(id, skinItem.id) && Objects.equals(groupId, skinItem.groupId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping the two methods consistent.
        return Objects.hash(id, groupId);
    }
}
