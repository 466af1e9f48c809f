/*
 * Records one change: the value and its value type, the cds it belongs to, the change type, the
 * group, the revision, the cds type it operates on and a finalized flag. All fields are public.
 * The three enum fields default to EMPTY, NO_CHANGE and NONE, the revision to 0 and finalized to
 * false.
 */
package com.alibaba.android.tangle.sdk;

@SuppressWarnings("all")
public final class DJ2ChangeValue {

    
    public DJ2ValueTypeV2 type = DJ2ValueTypeV2.EMPTY;

    
    public String value;

   
    public String cdsId;

    
    public DJ2CdsChangeType changeType = DJ2CdsChangeType.NO_CHANGE;


    public String groupId;


    public long revision = 0;

    
    public DJ2CdsTypeV2 opCdsType = DJ2CdsTypeV2.NONE;


    public boolean finalized = false;

    public DJ2ChangeValue (DJ2ValueTypeV2 type,
                           String value,
                           String cdsId,
                           DJ2CdsChangeType changeType,
                           String groupId,
                           long revision,
                           DJ2CdsTypeV2 opCdsType,
                           boolean finalized) {
        // Each null enum argument keeps its field default instead of becoming null, so getType,
        // getChangeType and getOpCdsType return non-null values right after this constructor.
        // Strings pass through unchanged, null included.
        if (type != null) {
            this.type = type;
        }
        this.value = value;
        this.cdsId = cdsId;
        if (changeType != null) {
            this.changeType = changeType;
        }
        this.groupId = groupId;
        this.revision = revision;
        if (opCdsType != null) {
            this.opCdsType = opCdsType;
        }
        this.finalized = finalized;
    }


    public String getCdsId() {
        return cdsId;
    }


    public DJ2CdsChangeType getChangeType() {
        return changeType;
    }

    public String getGroupId() {
        return groupId;
    }


    public boolean isFinalized() {
        return finalized;
    }


    public DJ2CdsTypeV2 getOpCdsType() {
        return opCdsType;
    }


    public long getRevision() {
        return revision;
    }

    public DJ2ValueTypeV2 getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // toString labels the finalized field as isFinalized, matching the getter rather than the
        // field name.
        return "DJ2ChangeValue{" +
                "type=" + type +
                ",value=" + value +
                ",cdsId=" + cdsId +
                ",changeType=" + changeType +
                ",groupId=" + groupId +
                ",revision=" + revision +
                ",opCdsType=" + opCdsType +
                ",isFinalized=" + finalized + "}";
    }

    public DJ2ChangeValue() {
    }

}
