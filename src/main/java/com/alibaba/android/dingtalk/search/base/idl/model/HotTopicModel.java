/*
 * Single hot-topic entry holding display text, url, icon, two string maps and ids. decode assigns
 * indices 1 to 10 to the matching @FieldIndex fields and leaves the object unchanged for any other
 * index.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class HotTopicModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String title;
    @FieldIndex(2)
    public String url;
    @FieldIndex(3)
    public String desc;
    @FieldIndex(4)
    public String icon;
    @FieldIndex(5)
    public String subDesc;
    @FieldIndex(6)
    public Map<String, String> logMap;
    @FieldIndex(7)
    public Map<String, String> ext;
    @FieldIndex(8)
    public String bizId;
    /**
     * orgId and msgId are boxed Long, so the decoded value must already be a Long; an Integer
     * payload throws ClassCastException in decode rather than widening.
     */
    @FieldIndex(9)
    public Long orgId;
    @FieldIndex(10)
    public Long msgId;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                title = (String) o;
                break;
            case 2:
                url = (String) o;
                break;
            case 3:
                desc = (String) o;
                break;
            case 4:
                icon = (String) o;
                break;
            case 5:
                subDesc = (String) o;
                break;
            case 6:
                // Map casts are unchecked, so key and value types are only enforced when entries
                // are read.
                logMap = (Map<String, String>) o;
                break;
            case 7:
                ext = (Map<String, String>) o;
                break;
            case 8:
                bizId = (String) o;
                break;
            case 9:
                orgId = (Long) o;
                break;
            case 10:
                msgId = (Long) o;
                break;
        }
    }
}
