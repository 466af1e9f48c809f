package com.alibaba.dingtalk.runtimebase.doc;

/**
 * The padding a document container is laid out with (WebViewFragmentContainerInterface.setPadding).
 */
public class DocContainerPadding {
}
