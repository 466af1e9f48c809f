/*
 * Describes one changed node of a durbo page: the kind of change, the node id, and the node's
 * schema as a list of strings. The constructor replaces the UPDATE default with changeType only
 * when the argument is non-null.
 */
package com.dingtalk.nest.wave_card;

import java.util.ArrayList;

/**
 * durbo node的变化，包含变化类型、nodeId以及schema
 */
public final class WaveDurboNodeChangeModel
{

    /**
     * property definitions
     * <pre>
     * changeType
     * nodeId
     * schema
     * </pre>
     */

    public WaveDurboNodeChangeType changeType = WaveDurboNodeChangeType.UPDATE;
    public String nodeId;
    public ArrayList<String> schema;

    public WaveDurboNodeChangeModel(WaveDurboNodeChangeType changeType, String nodeId, ArrayList<String> schema) {
        // A null changeType keeps UPDATE, so getChangeType returns UPDATE instead of null.
        if(changeType!=null){
            this.changeType = changeType;
        }
        this.nodeId = nodeId;
        this.schema = schema;
    }

    public WaveDurboNodeChangeType getChangeType() {
        return changeType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public ArrayList<String> getSchema() {
        return schema;
    }

    @Override
    public String toString() {
        return "WaveDurboNodeChangeModel{" +
                "changeType=" + changeType +
                ",nodeId=" + nodeId +
                ",schema=" + schema +
                "}";
    }

    public WaveDurboNodeChangeModel() {
    }
}
