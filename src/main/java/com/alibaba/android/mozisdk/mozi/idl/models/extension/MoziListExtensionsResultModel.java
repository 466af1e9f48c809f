/*
 * Result of listing extensions: an error code with its cause, the extension info bundle with its
 * app list and version, and a list of app messages. decode sets each field by its index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.extension;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListExtensionsResultModel implements IntPayloadDecoder {

    /**
     * 错误码
     */
    @FieldIndex(1)
    public Integer                        code;

    /**
     * 错误信息
     */
    @FieldIndex(2)
    public String                         cause;

    /**
     * 应用信息
     */
    @FieldIndex(3)
    public MoziConfExtensionsInfoModel    extensionsInfo;

    /**
     * 应用消息列表
     */
    @FieldIndex(4)
    public List<MoziExtensionAppMessageModel> extensionAppMessages;

    @Override
    public void decode(int index, Object val) {
        switch (index) {
            case 1:
                this.code = (Integer)val;
                break;
            case 2:
                this.cause = (String)val;
                break;
            case 3:
                this.extensionsInfo = (MoziConfExtensionsInfoModel)val;
                break;
            case 4:
                // This unchecked cast does not check elements against
                // MoziExtensionAppMessageModel; a wrong element type fails only when the list is
                // read.
                this.extensionAppMessages = (List<MoziExtensionAppMessageModel>)val;
                break;
        }
    }
}
