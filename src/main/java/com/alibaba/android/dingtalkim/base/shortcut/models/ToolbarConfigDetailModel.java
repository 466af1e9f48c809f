/*
 * List of toolbar config details with a return code and error message, decoded from field ids 1 to
 * 3.
 */
package com.alibaba.android.dingtalkim.base.shortcut.models;

public final class ToolbarConfigDetailModel implements unnamed.IntPayloadDecoder {
    @unnamed.FieldIndex(1)
    public java.util.List<ToolbarConfigDetail> configs;
    @unnamed.FieldIndex(2)
    public Integer retCode;
    @unnamed.FieldIndex(3)
    public String errorMsg;

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.configs = (java.util.List<ToolbarConfigDetail>) value;
                break;
            case 2:
                this.retCode = (Integer) value;
                break;
            case 3:
                this.errorMsg = (String) value;
                break;
        }
    }
}
