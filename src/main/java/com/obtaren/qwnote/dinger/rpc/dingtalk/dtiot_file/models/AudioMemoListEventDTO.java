/*
 * Holds one audio memo list event in five indexed fields; decode stores a value in the field whose
 * FieldIndex equals the given index and ignores any other index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AudioMemoListEventDTO implements IntPayloadDecoder {
    @FieldIndex(3)
    public String audioMemoId;
    @FieldIndex(4)
    public String missionId;
    @FieldIndex(5)
    public Long status;
    @FieldIndex(1)
    public String subType;
    @FieldIndex(2)
    public Long userId;

    @Override
    public void decode(int i, Object obj) {
        // Indexes are tested in order from 1 to 5, so decode(5, 3L) fails four checks and then
        // sets status to 3. A null is stored without a check, and a value of the wrong type throws
        // ClassCastException.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i != 5) {
                            return;
                        }
                        this.status = (Long) obj;
                        return;
                    }
                    this.missionId = (String) obj;
                    return;
                }
                this.audioMemoId = (String) obj;
                return;
            }
            this.userId = (Long) obj;
            return;
        }
        this.subType = (String) obj;
    }
}
