/*
 * Describes a file from a device: two file ids, a device id, an account id and type, a status
 * string and an upload failure message. The FILE_STATUS constants are string values that
 * fileStatus can be compared with. decode stores whatever String arrives and does not check it
 * against those constants.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.io.Serializable;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class HardwareFileInfoModel implements IntPayloadDecoder, Serializable {

    /**
     * 文件上传中
     */
    public static final String FILE_STATUS_UPLOADING = "uploading";

    /**
     * 文件已上传
     */
    public static final String FILE_STATUS_UPLOADED = "uploaded";

    public static final String FILE_STATUS_NO_COMMERCE_ABILITY = "noCommerceAbility";

    public static final String FILE_STATUS_NO_STORAGE = "noStorage";

    /**
     * 转写中
     */
    public static final String FILE_STATUS_TRANSCRIPING = "transcriping";

    @FieldIndex(1)
    public String fileId;

    @FieldIndex(2)
    public String fid;

    @FieldIndex(3)
    public Long deviceId;

    @FieldIndex(4)
    public String accountId;

    @FieldIndex(5)
    public String accountType;

    @FieldIndex(6)
    public String fileStatus;

    @FieldIndex(7)
    public String uploadFailMsg;

    @Override
    public void decode(int index, Object value) {
        // deviceId requires a Long and the other six fields require Strings. Any index outside 1
        // to 7 is ignored, and a null value clears the matching field.
        switch (index) {
            case 1:
                this.fileId = (String) value;
                break;
            case 2:
                this.fid = (String) value;
                break;
            case 3:
                this.deviceId = (Long) value;
                break;
            case 4:
                this.accountId = (String) value;
                break;
            case 5:
                this.accountType = (String) value;
                break;
            case 6:
                this.fileStatus = (String) value;
                break;
            case 7:
                this.uploadFailMsg = (String) value;
                break;
        }
    }
}
