package com.alibaba.android.dingtalkim.base.model;

/**
 * A robot markdown message's extension (DingtalkMessageUtils.getMarkdownExtendDo): its markdown
 * requirements, as MarkdownBaseDo reads them.
 */
public class MarkdownExtendDo extends MarkdownBaseDo {
}
