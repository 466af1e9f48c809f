package com.alibaba.doraemon.impl.request.model;

/** What a dispatcher knows of a response beyond its status: its headers and its protocol. */
public interface IExtraInfo {
    IHeaders headers();

    String protocol();
}
