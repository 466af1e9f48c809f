package com.alibaba.dingtalk.im.openservice.model;

/**
 * The content of an open-service message; its type tells which content interface it is. Implemented by the app's dingtalkim openapi objects.
 */
public interface MessageContent {
    int getType();
}
