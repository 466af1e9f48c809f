/*
 * Holds one full-text phrase that NestDBManager.ftsQueryPhrases turns into a string. It carries a
 * biz type, a column, the searched value, and two flags for column exclusivity and prefix
 * matching. It is built empty or all at once, read through getters, and printed by toString, where
 * prefixMatch appears under the label isPrefixMatch.
 */
package com.dingtalk.nest.db;

/*
 * FTS query phrase
*/
public final class NestFtsQueryPhrases {

    public String bizType = null;

    public String col = null;

    public String value = null;

    public boolean colExclusive = false;

    /**
     * Defaults to true, unlike colExclusive, so a phrase built with the empty constructor has
     * prefixMatch on unless it is changed.
     */
    public boolean prefixMatch = true;

    /**
     * bizType, col and value stay null; only the two flags get defaults, false and true.
     */
    public NestFtsQueryPhrases () {
        super();
        this.colExclusive = false;
        this.prefixMatch = true;
    }
    
    /**
     * All five values are stored as given; a null col or value is kept and printed as null.
     */
    public NestFtsQueryPhrases (String bizType, String col, String value, boolean colExclusive, boolean prefixMatch) {
        super();
        this.bizType = bizType;
        this.col = col;
        this.value = value;
        this.colExclusive = colExclusive;
        this.prefixMatch = prefixMatch;
    }

    public String getBizType() {
        return bizType;
    }

    public String getCol() {
        return col;
    }

    public boolean isColExclusive() {
        return colExclusive;
    }

    public boolean isPrefixMatch() {
        return prefixMatch;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsQueryPhrases");
        stringBuilder.append("{");
        stringBuilder.append("bizType");
        stringBuilder.append("=");
        stringBuilder.append(bizType);
        stringBuilder.append(",");
        stringBuilder.append("col");
        stringBuilder.append("=");
        stringBuilder.append(col);
        stringBuilder.append(",");
        stringBuilder.append("value");
        stringBuilder.append("=");
        stringBuilder.append(value);
        stringBuilder.append(",");
        stringBuilder.append("colExclusive");
        stringBuilder.append("=");
        stringBuilder.append(colExclusive);
        stringBuilder.append(",");
        stringBuilder.append("isPrefixMatch");
        stringBuilder.append("=");
        stringBuilder.append(prefixMatch);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
