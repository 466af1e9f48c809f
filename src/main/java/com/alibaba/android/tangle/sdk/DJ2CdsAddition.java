/*
 * Describes a cds to add: its id, revision, type, and two flags for time sensitivity and forcing
 * the network. The fields are public, with defaults of revision 0, type NONE and both flags false.
 */
package com.alibaba.android.tangle.sdk;

public final class DJ2CdsAddition {

    
    public String cdsId;

    
    public long revision = 0;

    
    public DJ2CdsTypeV2 type = DJ2CdsTypeV2.NONE;

    
    public boolean timeSensitive = false;


    public boolean forceNetwork = false;



    public DJ2CdsAddition(String cdsId,
                          long revision,
                          DJ2CdsTypeV2 type,
                          boolean timeSensitive,
                          boolean forceNetwork) {
        this.cdsId = cdsId;
        this.revision = revision;
        // A null type keeps NONE, while the revision and the two flags always take the values
        // passed in.
        if (type != null) {
            this.type = type;
        }
        this.timeSensitive = timeSensitive;
        this.forceNetwork = forceNetwork;
    }

    public String getCdsId() {
        return cdsId;
    }

    public boolean isForceNetwork() {
        return forceNetwork;
    }

    public long getRevision() {
        return revision;
    }

    public boolean isTimeSensitive() {
        return timeSensitive;
    }

    public DJ2CdsTypeV2 getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DJ2CdsAddition{" +
                "cdsId=" + cdsId +
                ",revision=" + revision +
                ",type=" + type +
                ",timeSensitive=" + timeSensitive +
                ",forceNetwork=" + forceNetwork + "}";
    }

    /**
     * Leaves cdsId null and keeps every other default.
     */
    public DJ2CdsAddition() {
    }
}
