/*
 * Holds an ordered list of text nodes, added either as built nodes or one JSON object at a time,
 * and copy returns a new list whose nodes are each copied through TextNode.copy.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.text;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TextData {
    public List<TextNode> nodes = new ArrayList<>();

    public List<TextNode> getNodes() {
        return nodes;
    }

    public void addNode(TextNode node) {
        nodes.add(node);
    }

    public void addNodeFromJson(JSONObject jsonObject) {
        nodes.add(TextNode.fromJson(jsonObject));
    }

    public TextData copy() {
        TextData copy = new TextData();
        for (TextNode node : nodes) {
            copy.addNode(node.copy());
        }
        return copy;
    }
}
