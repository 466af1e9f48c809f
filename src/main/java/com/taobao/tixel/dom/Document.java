/*
 * Declares a document that creates and adopts typed nodes, supplies factories by type, and exposes
 * its root property node.
 */
package com.taobao.tixel.dom;

import unnamed.PropertyNode;

    public interface Document {
        <T extends Node> T createNode(Class<T> nodeType);

        <T extends Node> T adoptNode(T node);

        <T> T getFactory(Class<T> type);

        PropertyNode getDocumentElement();
    }
