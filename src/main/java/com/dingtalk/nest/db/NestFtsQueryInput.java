/*
 * Carries the parameters of one full-text query passed to NestDBManager.ftsQuery. These are a biz
 * type, a match condition and a common condition as strings; column lists for ordering, for
 * returned values and for highlighting; an asc flag; an offset and a size; and a relation type.
 * The empty constructor leaves asc false, offset 0, size 1000 and relationType 1, while the full
 * constructor replaces every field with its arguments. It is a passive holder: none of its values
 * are checked here, and the native query decides what they mean.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/*
 * FTS query input
*/
public final class NestFtsQueryInput {

    /**
     * Stored as given; a null bizType is kept and printed as null.
     */
    public String bizType = null;

    public String matchCondition = null;

    public String commonCondition = null;

    /**
     * The three column lists are independent, may each stay null, and are stored by reference as
     * given.
     */
    public ArrayList<String> orderByColumns = null;

    public ArrayList<String> returnColumns = null;

    public ArrayList<String> highLightColumns = null;

    /**
     * false unless set; the flag is passed through unchanged with the rest of the input.
     */
    public boolean asc = false;

    /**
     * limitOffset and limitSize are plain ints with no bounds check, so negative values or an
     * offset past the end of the results are stored unchanged. For example, offset 20 with size 10
     * is kept as 20 and 10.
     */
    public int limitOffset = 0;

    public int limitSize = 1000;

    /**
     * The value 1 is only a default copied into every new instance; this class attaches no meaning
     * to it.
     */
    public int relationType = 1;

    /**
     * Re-applies the field defaults, so an empty input has asc false, offset 0, size 1000,
     * relationType 1, and every string and list null.
     */
    public NestFtsQueryInput () {
        super();
        this.asc = false;
        this.limitOffset = 0;
        this.limitSize = 1000;
        this.relationType = 1;
    }
    
    public NestFtsQueryInput (String bizType, String matchCondition, String commonCondition, ArrayList<String> orderByColumns, ArrayList<String> returnColumns, ArrayList<String> highLightColumns, boolean asc, int limitOffset, int limitSize, int relationType) {
        super();
        this.bizType = bizType;
        this.matchCondition = matchCondition;
        this.commonCondition = commonCondition;
        this.orderByColumns = orderByColumns;
        this.returnColumns = returnColumns;
        this.highLightColumns = highLightColumns;
        this.asc = asc;
        this.limitOffset = limitOffset;
        this.limitSize = limitSize;
        this.relationType = relationType;
    }

    public boolean isAsc() {
        return asc;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCommonCondition() {
        return commonCondition;
    }

    public ArrayList<String> getHighLightColumns() {
        return highLightColumns;
    }

    public int getLimitOffset() {
        return limitOffset;
    }

    public int getLimitSize() {
        return limitSize;
    }

    public String getMatchCondition() {
        return matchCondition;
    }

    public ArrayList<String> getOrderByColumns() {
        return orderByColumns;
    }

    public int getRelationType() {
        return relationType;
    }

    public ArrayList<String> getReturnColumns() {
        return returnColumns;
    }

    @Override
    public String toString() {
        // Lists print in ArrayList form, for example returnColumns=[title, body], and unset ones
        // print as null.
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsQueryInput");
        stringBuilder.append("{");
        stringBuilder.append("bizType");
        stringBuilder.append("=");
        stringBuilder.append(bizType);
        stringBuilder.append(",");
        stringBuilder.append("matchCondition");
        stringBuilder.append("=");
        stringBuilder.append(matchCondition);
        stringBuilder.append(",");
        stringBuilder.append("commonCondition");
        stringBuilder.append("=");
        stringBuilder.append(commonCondition);
        stringBuilder.append(",");
        stringBuilder.append("orderByColumns");
        stringBuilder.append("=");
        stringBuilder.append(orderByColumns);
        stringBuilder.append(",");
        stringBuilder.append("returnColumns");
        stringBuilder.append("=");
        stringBuilder.append(returnColumns);
        stringBuilder.append(",");
        stringBuilder.append("highLightColumns");
        stringBuilder.append("=");
        stringBuilder.append(highLightColumns);
        stringBuilder.append(",");
        stringBuilder.append("asc");
        stringBuilder.append("=");
        stringBuilder.append(asc);
        stringBuilder.append(",");
        stringBuilder.append("limitOffset");
        stringBuilder.append("=");
        stringBuilder.append(limitOffset);
        stringBuilder.append(",");
        stringBuilder.append("limitSize");
        stringBuilder.append("=");
        stringBuilder.append(limitSize);
        stringBuilder.append(",");
        stringBuilder.append("relationType");
        stringBuilder.append("=");
        stringBuilder.append(relationType);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
