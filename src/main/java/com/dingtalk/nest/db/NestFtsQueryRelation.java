/*
 * Pairs two phrase strings with a NestFtsRelation, for use by NestDBManager.ftsQueryRelation,
 * which returns a string. The phrases are plain strings that this class neither parses nor checks.
 * The relation defaults to RELATION_AND.
 */
package com.dingtalk.nest.db;

/*
 * FTS query relation
*/
public final class NestFtsQueryRelation {

    public String phraseLeft = null;

    public String phraseRight = null;

    public NestFtsRelation relation = NestFtsRelation.RELATION_AND;

    /**
     * Leaves both phrases null and sets relation to RELATION_AND, matching its field initializer.
     */
    public NestFtsQueryRelation () {
        super();
        this.relation = NestFtsRelation.RELATION_AND;
    }
    
    /**
     * A null relation keeps RELATION_AND, so an object built by either constructor and not changed
     * afterwards has a non-null relation; the phrases themselves may stay null.
     */
    public NestFtsQueryRelation (String phraseLeft, String phraseRight, NestFtsRelation relation) {
        super();
        this.phraseLeft = phraseLeft;
        this.phraseRight = phraseRight;
        if (relation != null) {
            this.relation = relation;
        }
    }

    public String getPhraseLeft() {
        return phraseLeft;
    }

    public String getPhraseRight() {
        return phraseRight;
    }

    public NestFtsRelation getRelation() {
        return relation;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append("NestFtsQueryRelation");
        stringBuilder.append("{");
        stringBuilder.append("phraseLeft");
        stringBuilder.append("=");
        stringBuilder.append(phraseLeft);
        stringBuilder.append(",");
        stringBuilder.append("phraseRight");
        stringBuilder.append("=");
        stringBuilder.append(phraseRight);
        stringBuilder.append(",");
        stringBuilder.append("relation");
        stringBuilder.append("=");
        stringBuilder.append(relation);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
