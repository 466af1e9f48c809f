package com.alibaba.android.dingtalk.smartwork.idl.model;

import java.io.Serializable;

/**
 * The icon of a face-check exception notice (BleCheckFaceModel.faceExceptionIcon). Serializable as the model
 * that holds it; no reader in this app looks at a field, so none is mapped.
 */
public class NotifyIconModel implements Serializable {
}
