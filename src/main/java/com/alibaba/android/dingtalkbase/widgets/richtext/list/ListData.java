/*
 * Holds a list node's header text, its child elements and the flattened ListLine rows;
 * collectLines reads text and nodes, while nodes built by createListNode carry only lines.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.list;

import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextElement;

import java.util.List;

import unnamed.ListLine;

public class ListData  {

    public String text;
    public List<RichTextElement> nodes;
    public List<ListLine> lines;

    public List<RichTextElement> getNodes() {
        return nodes;
    }

    public List<ListLine> getLines() {
        return lines;
    }

    public String getText() {
        return text;
    }

    public void setNodes(List<RichTextElement> nodes) {
        this.nodes = nodes;
    }

    public void setLines(List<ListLine> lines) {
        this.lines = lines;
    }

    public void setText(String text) {
        this.text = text;
    }

}
