package com.alibaba.android.dingtalkbase.models.dos.crm;

/**
 * A CRM link message body (content type 800): DingtalkMessageUtils sets its url from the custom content's url
 * (the detail page address), not from the extension.
 */
public class CRMLinkDO {
    public String url;
}
