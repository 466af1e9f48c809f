/*
 * A LinkSpec that also carries a separate fixedUrl string.
 */
package com.alibaba.android.dingtalkbase.utils.span;

public class FixedLinkSpec extends LinkSpec {
    public String fixedUrl;
}
