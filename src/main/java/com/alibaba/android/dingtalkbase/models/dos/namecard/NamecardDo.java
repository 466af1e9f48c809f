package com.alibaba.android.dingtalkbase.models.dos.namecard;

/**
 * A name card message body (content type 600), as DingtalkMessageUtils.getThirdPartyDo reads it; no reader in
 * this app looks at a field, so none is mapped.
 */
public class NamecardDo {
}
