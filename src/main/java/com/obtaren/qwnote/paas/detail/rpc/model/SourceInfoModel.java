/*
 * Describes a data source by id and name, filled by decode from ids 1 and 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SourceInfoModel implements IntPayloadDecoder {

    /**
     * 数据源id
     */
    @FieldIndex(1)
    public String sourceId;

    /**
     * 来源名称
     */
    @FieldIndex(2)
    public String name;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                sourceId = (String) o;
                break;
            case 2:
                name = (String) o;
                break;
            // Unrecognized ids are skipped, and sourceId and name stay null if they are never
            // sent.
            default:
                break;
        }
    }
}
