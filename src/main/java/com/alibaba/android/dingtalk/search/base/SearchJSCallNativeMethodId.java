package com.alibaba.android.dingtalk.search.base;

/**
 * Which native method a search page's script calls (SearchInterface.handleJsCallNativeMethod). No
 * method is named by the code, so none is declared.
 */
public enum SearchJSCallNativeMethodId {
}
