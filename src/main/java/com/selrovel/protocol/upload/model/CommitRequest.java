/*
 * Request model for the commit step of an upload, with fields numbered by @FieldIndex. decode
 * assigns the incoming value to the field whose index equals intCode, so the field indexes and the
 * case labels must stay in step.
 */
package com.selrovel.protocol.upload.model;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CommitRequest implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public String uploadId;
    @FieldIndex(3)
    public String mediaId;
    @FieldIndex(5)
    public Integer partNumber;
    @FieldIndex(6)
    public byte[] body;
    @FieldIndex(7)
    public Integer totalPartNumber;
    @FieldIndex(9)
    public String bizType;
    @FieldIndex(10)
    public Map<String, String> bizEntity;
    @FieldIndex(11)
    public String md5;

    @Override
    public void decode(int intCode, Object model) {
        switch (intCode) {
            case 1:
                this.conversationId = (String) model;
                break;
            case 2:
                this.uploadId = (String) model;
                break;
            case 3:
                this.mediaId = (String) model;
                break;
            case 5:
                this.partNumber = (Integer) model;
                break;
            case 6:
                this.body = (byte[]) model;
                break;
            case 7:
                this.totalPartNumber = (Integer) model;
                break;
            case 9:
                this.bizType = (String) model;
                break;
            case 10:
                this.bizEntity = (Map<String, String>) model;
                break;
            case 11:
                this.md5 = (String) model;
                break;
            default:
                break;
        }
    }
}
