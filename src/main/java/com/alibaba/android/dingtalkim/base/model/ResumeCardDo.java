package com.alibaba.android.dingtalkim.base.model;

/**
 * The extension body of a resume card message (2501), as DingtalkMessageUtils.getThirdPartyDo reads it from the message
 * (DoUtils.fromMap). No reader in this app looks at a field, so none is mapped.
 */
public class ResumeCardDo {
}
