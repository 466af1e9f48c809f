/*
 * Carries a request to run a skill: request id, conference id, user input, scene, an extra
 * parameter and extension info, all Strings stored by decode under FieldIndex 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 会议AI小助手（会议AI技能） - 执行技能参数模型
 */
public final class MoziStartExecuteAgentRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public String conferenceId;
    @FieldIndex(3)
    public String userInput;
    @FieldIndex(4)
    public String scene;
    @FieldIndex(5)
    public String extraParam;
    @FieldIndex(6)
    public String extensionInfo;

    @Override
    public void decode(int index, Object value) {
        // There is no default branch, but numbers outside 1 to 6 still match no case and leave
        // every field untouched. Repeating a number replaces the earlier value.
        switch (index) {
            case 1: {
                this.requestId = (String)value;
                break;
            }
            case 2: {
                this.conferenceId = (String)value;
                break;
            }
            case 3: {
                this.userInput = (String)value;
                break;
            }
            case 4: {
                this.scene = (String)value;
                break;
            }
            case 5: {
                this.extraParam = (String)value;
                break;
            }
            case 6: {
                this.extensionInfo = (String)value;
                break;
            }
        }
    }
}
