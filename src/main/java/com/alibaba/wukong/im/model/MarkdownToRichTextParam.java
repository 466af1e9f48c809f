/*
 * Mutable input for turning markdown into rich text: the markdown content, a version number, and
 * two switches for headings and unknown HTML output. toString prints every field, with content in
 * single quotes.
 */
package com.alibaba.wukong.im.model;

public class MarkdownToRichTextParam {
    public String content;                  // markdown 内容
    public boolean enableHeading;           // markdown 标题支持开关
    public long version;                    // 版本号
    public boolean enableOutputUnknownHtml;  // 未知html是否输出开关

    @Override
    public String toString() {
        return "MarkdownToRichTextParam{" +
                "content='" + content + '\'' +
                ", version=" + version +
                ", enableHeading=" + enableHeading +
                ", enableOutputUnknownHtml=" + enableOutputUnknownHtml +
                '}';
    }
}
