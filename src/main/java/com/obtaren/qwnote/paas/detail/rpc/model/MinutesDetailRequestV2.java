/*
 * Request for minutes details that identifies the task by a Long taskId, a uuid, bizType and
 * roomId. It also carries three Boolean switches: enableScreen, enableCloudMeeting and
 * enableMinutesDetailTab. decode assigns each field by its index.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MinutesDetailRequestV2 implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;

    @FieldIndex(2)
    public String uuid;

    @FieldIndex(3)
    public Integer bizType;

    @FieldIndex(4)
    public String roomId;

    @FieldIndex(5)
    public Boolean enableScreen;

    @FieldIndex(6)
    public Boolean enableCloudMeeting;

    @FieldIndex(7)
    public Boolean enableMinutesDetailTab;

    @Override
    public void decode(int index, Object value) {
        // taskId must be a Long and bizType an Integer, since a value of another boxed type throws
        // ClassCastException. Any index above 7 is ignored.
        switch (index) {
            case 1:
                this.taskId = (Long) value;
                break;
            case 2:
                this.uuid = (String) value;
                break;
            case 3:
                this.bizType = (Integer) value;
                break;
            case 4:
                this.roomId = (String) value;
                break;
            case 5:
                this.enableScreen = (Boolean) value;
                break;
            case 6:
                this.enableCloudMeeting = (Boolean) value;
                break;
            case 7:
                this.enableMinutesDetailTab = (Boolean) value;
                break;
        }
    }

}
