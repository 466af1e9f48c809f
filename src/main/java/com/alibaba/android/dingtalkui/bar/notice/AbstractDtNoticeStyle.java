/*
 * Empty shared base for notice bar styles; subclasses supply the NoticeStyle values.
 */
package com.alibaba.android.dingtalkui.bar.notice;

import unnamed.NoticeStyle;

public abstract class AbstractDtNoticeStyle implements NoticeStyle {

}
