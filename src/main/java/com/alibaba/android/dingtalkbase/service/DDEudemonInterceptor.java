package com.alibaba.android.dingtalkbase.service;

/** Registered with DDEudemonService.addInterceptor; while one needs it, the service stands down. */
public interface DDEudemonInterceptor {
    boolean needIntercept();
}
