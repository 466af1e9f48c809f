/*
 * Organization search hit holding orgId, name, corpId, logo media id, region, auth level, industry
 * code and text, and province and city. decode assigns indices 1 to 10 and ignores any other
 * index.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SearchOrgModel implements IntPayloadDecoder {

    /**
     * 企业专属orgId
     */
    @FieldIndex(1)
    public Long orgId;

    /**
     * 企业名称
     */
    @FieldIndex(2)
    public String name;

    @FieldIndex(3)
    public String corpId;

    @FieldIndex(4)
    public String logoMediaId;

    /**
     * regionId is a Long while authLevel and industryCode are Integer, so each index needs its
     * exact boxed type or the cast throws.
     */
    @FieldIndex(5)
    public Long regionId;

    @FieldIndex(6)
    public Integer authLevel;

    /**
     * industryCode at index 7 and industry at index 10 are set independently; decode does not
     * derive one from the other.
     */
    @FieldIndex(7)
    public Integer industryCode;

    @FieldIndex(8)
    public String locationProvince;

    @FieldIndex(9)
    public String locationCity;

    @FieldIndex(10)
    public String industry;

    @Override
    public void decode(int i, Object o) {

        switch (i) {
            case 1:
                orgId = (Long) o;
                break;
            case 2:
                name = (String) o;
                break;
            case 3:
                corpId = (String) o;
                break;
            case 4:
                logoMediaId = (String) o;
                break;
            case 5:
                regionId = (Long) o;
                break;
            case 6:
                authLevel = (Integer) o;
                break;
            case 7:
                industryCode = (Integer) o;
                break;
            case 8:
                locationProvince = (String) o;
                break;
            case 9:
                locationCity = (String) o;
                break;
            case 10:
                industry = (String) o;
                break;
        }
    }
}
