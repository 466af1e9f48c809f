package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/**
 * A text of a face-check exception notice (BleCheckFaceModel's faceExceptionBizTitle, faceExceptionContent,
 * faceExceptionRuleTitle). Serializable as the model that holds it; no reader in this app looks at a field, so
 * none is mapped.
 */
public class NotifyTextModel implements Serializable {
}
