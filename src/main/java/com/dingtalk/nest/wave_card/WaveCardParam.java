/*
 * Holds the parameters for loading a card: ids for the card instance, organisation and space,
 * platform and widget names, the nested parent card id, the aggregated card ids, and four
 * string-to-string context maps. Every field is public and mutable. The full constructor sets each
 * field, and the empty constructor leaves each at its declared default. Each getter returns the
 * stored reference unchanged, so a caller that edits a returned list or map edits this object.
 * toString prints every field.
 */
package com.dingtalk.nest.wave_card;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 加载card的参数，主要包含cardInstance、org等
 *
 */
public final class WaveCardParam
{

    /**
     * property definitions
     * <pre>
     * cardInstanceId
     * orgId
     * spaceId
     * spaceTypeCode
     * platformBizId
     * distributePlatform
     * widgetName
     * nestedParentCardId
     * aggregateCardIdList
     * authenticationContext
     * renderContext
     * spaceContext
     * ext
     * </pre>
     */
    public long cardInstanceId = 0;
    /**
     * orgId starts at -1, while cardInstanceId and nestedParentCardId start at 0; an object from
     * the empty constructor keeps these values until the fields are assigned.
     */
    public long orgId = -1;
    public String spaceId;
    public String spaceTypeCode;
    public String platformBizId;
    public String distributePlatform;
    public String widgetName;
    //默认 0
    public long nestedParentCardId = 0;
    /**
     * Kept as the caller's list without copying, and may be null when not supplied; toString then
     * prints null.
     */
    public ArrayList<Long> aggregateCardIdList;
    /**
     * authenticationContext, renderContext, spaceContext and ext are four separate maps, and
     * nothing in this class checks or merges their keys.
     */
    public HashMap<String,String> authenticationContext;
    public HashMap< String,String> renderContext;
    public HashMap< String,String> spaceContext;
    public HashMap< String,String> ext;


    /**
     * Assigns every argument to its field as given, with no validation, so null references and the
     * default-looking values 0 and -1 are all accepted.
     */
    public WaveCardParam(long cardInstanceId, long orgId, String spaceId, String spaceTypeCode, String platformBizId, String distributePlatform, String widgetName, long nestedParentCardId, ArrayList<Long> aggregateCardIdList, HashMap<String,String> authenticationContext, HashMap< String,String> renderContext, HashMap< String,String> spaceContext, HashMap< String,String> ext)
    {
        this.cardInstanceId = cardInstanceId;
        this.orgId = orgId;
        this.spaceId = spaceId;
        this.spaceTypeCode = spaceTypeCode;
        this.platformBizId = platformBizId;
        this.distributePlatform = distributePlatform;
        this.widgetName = widgetName;
        this.nestedParentCardId = nestedParentCardId;
        this.aggregateCardIdList = aggregateCardIdList;
        this.authenticationContext = authenticationContext;
        this.renderContext = renderContext;
        this.spaceContext = spaceContext;
        this.ext = ext;
    }

    public ArrayList<Long> getAggregateCardIdList() {
        return aggregateCardIdList;
    }

    public HashMap<String, String> getAuthenticationContext() {
        return authenticationContext;
    }

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public String getDistributePlatform() {
        return distributePlatform;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public long getNestedParentCardId() {
        return nestedParentCardId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getPlatformBizId() {
        return platformBizId;
    }

    public HashMap<String, String> getRenderContext() {
        return renderContext;
    }

    public HashMap<String, String> getSpaceContext() {
        return spaceContext;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getSpaceTypeCode() {
        return spaceTypeCode;
    }

    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public String toString() {
        // Each list and map is printed in full through its own toString, and a null reference
        // prints as null instead of throwing.
        return "WaveCardParam{" +
                "cardInstanceId=" + cardInstanceId +
                ",orgId=" + orgId +
                ",spaceId=" + spaceId +
                ",spaceTypeCode=" + spaceTypeCode +
                ",platformBizId=" + platformBizId +
                ",distributePlatform=" + distributePlatform +
                ",widgetName=" + widgetName +
                ",nestedParentCardId=" + nestedParentCardId +
                ",aggregateCardIdList=" + aggregateCardIdList +
                ",authenticationContext=" + authenticationContext +
                ",renderContext=" + renderContext +
                ",spaceContext=" + spaceContext +
                ",ext=" + ext +
                "}";
    }

    /**
     * Leaves the ids at 0, orgId at -1 and every reference null.
     */
    public WaveCardParam() {
    }
}
