/*
 * Bundles the extra metadata held by SyncPushModel: reconnect type, state flag, unit and active
 * units, a failover flag, lists of object types and stream ids, channel, pipeline, and nested
 * Tl2Extension and BizContext objects. decode assigns each of these by its @FieldIndex.
 */
package com.alibaba.wukong.idl.sync.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.OptionalField;

public final class SyncExtensionModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer reconnectType;
    @FieldIndex(3)
    public Integer xpnState;
    @FieldIndex(4)
    public String unit;
    @FieldIndex(5)
    public Boolean failOver;
    @FieldIndex(6)
    public List<Integer> tooLong2ObjectType;
    @FieldIndex(7)
    public List<String> activeUnit;
    @FieldIndex(8)
    public List<String> toolong2StreamIds;
    @FieldIndex(9)
    public String channel;
    @FieldIndex(10)
    public String pipeline;
    @FieldIndex(11)
    public Tl2Extension tl2Extension;
    @FieldIndex(12)
    @OptionalField
    public Boolean reliable;
    @FieldIndex(13)
    public BizContext bizContext;

    @Override
    public void decode(int i, Object obj) {
        // Index 2 has no case, so like any unknown index it is ignored. Nested objects arrive
        // already built, so cases 11 and 13 only cast and store them.
        switch (i) {
            case 1: this.reconnectType = (Integer)obj; break;
            case 3: this.xpnState = (Integer)obj; break;
            case 4: this.unit = (String)obj; break;
            case 5: this.failOver = (Boolean)obj; break;
            // List casts are unchecked, so wrong element types go unnoticed until elements are
            // read.
            case 6: this.tooLong2ObjectType = (List<Integer>)obj; break;
            case 7: this.activeUnit = (List<String>)obj; break;
            case 8: this.toolong2StreamIds = (List<String>)obj; break;
            case 9: this.channel = (String)obj; break;
            case 10: this.pipeline = (String)obj; break;
            case 11: this.tl2Extension = (Tl2Extension)obj; break;
            case 12: this.reliable = (Boolean)obj; break;
            case 13: this.bizContext = (BizContext)obj; break;
            default: break;
        }
    }
}
